/*
 * Gives each model's test class four JUnit tests, and only the expected strings differ from model
 * to model. Two tests run the explorer and match the lines it prints. The other two expect exact
 * IllegalArgumentException messages, one for an unknown Alice state and one for an unknown queue
 * name.
 */
package obp.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import obp.explorer.runtime.Program;

import org.junit.Test;

// The checks that every model's test class runs through the explorer, with that model's expected results
public abstract class ExplorationCase
{
	private final Program program;
	private final Explorer explorer;
	/**
	 * Expected values, in order: the line before the last, the text after 'Alice@CS Bob@CS: ' on
	 * the last line, one whole output line, and one dot line without its leading tab.
	 */
	private final String counts;
	private final String verdict;
	private final String transition;
	private final String node;

	// A model's root is built once per JVM: its test class keeps one Program and one Explorer
	protected ExplorationCase(Program program, Explorer explorer, String counts, String verdict, String transition, String node)
	{
		this.program = program;
		this.explorer = explorer;
		this.counts = counts;
		this.verdict = verdict;
		this.transition = transition;
		this.node = node;
	}

	private List<String> explore(String... arguments) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		explorer.run(Arrays.asList(arguments), new PrintStream(bytes, true));
		// Splitting on newline gives one entry per printed line; String.split drops trailing empty
		// strings, so a final newline adds no empty entry.
		return Arrays.asList(bytes.toString().split("\n"));
	}

	@Test
	public void exploresEveryConfiguration() throws Exception
	{
		List<String> lines = explore("Alice@CS", "Bob@CS");
		assertEquals(counts, lines.get(lines.size() - 2));
		assertEquals("Alice@CS Bob@CS: " + verdict, lines.get(lines.size() - 1));
		assertTrue(lines.contains(transition));
	}

	@Test
	public void labelsDotNodes() throws Exception
	{
		assertTrue(explore("--dot").contains("\t" + node));
	}

	@Test
	public void refusesUnknownState()
	{
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> explore("Alice@Nowhere"));
		assertEquals("State 'Nowhere' doesn't exist in process 'Alice'.", e.getMessage());
	}

	@Test
	public void refusesUnknownQueue()
	{
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> program.getIoQueueSize("q"));
		assertEquals("Queue named 'q' doesn't exists.", e.getMessage());
	}
}
