// Stand-in for the OBP explorer, written for this project from the models' calls; not the real OBP.
package obp.explorer;

import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obp.explorer.runtime.BehaviorConfiguration;
import obp.explorer.runtime.Component;
import obp.explorer.runtime.Composition;
import obp.explorer.runtime.Configuration;
import obp.explorer.runtime.ExplorationContext;
import obp.explorer.runtime.ProcessBehavior;
import obp.explorer.runtime.Program;
import obp.explorer.runtime.SymbolsTable;
import obp.explorer.runtime.core.Transition;
import obp.explorer.runtime.obs.AtomicAction;
import obp.explorer.runtime.obs.InformalAction;

import org.xid.basics.serializer.Boost;

// Explores every configuration of a program breadth first and prints its graph:
//   java -cp target/classes obp.explorer.Explorer <program class> [--dot] [Process@State ...]
public class Explorer
{
	private final Program program;
	private final SymbolsTable symbols = new SymbolsTable();

	// Indexed by id; slot 0 is the root composition's and stays empty
	private final List<ProcessBehavior> behaviors = new ArrayList<ProcessBehavior>();

	public Explorer(Program program)
	{
		this.program = program;
		behaviors.add(null);
		number(program.getRoot(symbols));
	}

	// Numbers the process behaviours 1, 2, 3... in the order their compositions list them, depth first
	private void number(Component component)
	{
		if(component instanceof Composition)
		{
			for(Component child : ((Composition)component).getComponents()) number(child);
		}
		else
		{
			component.id = (short)behaviors.size();
			behaviors.add((ProcessBehavior)component);
		}
	}

	public static void main(String[] args)
	{
		try
		{
			if(args.length == 0) throw new IllegalArgumentException("usage: obp.explorer.Explorer <program class> [--dot] [Process@State ...]");
			Program program = (Program)Class.forName(args[0]).getDeclaredConstructor().newInstance();
			new Explorer(program).run(Arrays.asList(args).subList(1, args.length), System.out);
		}
		catch(Exception e)
		{
			System.err.println(e instanceof IllegalArgumentException ? e.getMessage() : e);
			System.exit(1);
		}
	}

	public void run(List<String> arguments, PrintStream out) throws ReflectiveOperationException
	{
		try
		{
			boolean dot = false;
			List<String> checks = new ArrayList<String>();
			List<int[]> expected = new ArrayList<int[]>();
			for(String argument : arguments)
			{
				if(argument.equals("--dot")) { dot = true; continue; }
				expected.add(resolve(argument));
				checks.add(argument);
			}
			explore(dot, checks, expected, out);
		}
		finally
		{
			program.unloadExternalLibrary();
		}
	}

	// Process@State as {behaviour id, state id}
	private int[] resolve(String argument)
	{
		int at = argument.indexOf('@');
		if(at < 0) throw new IllegalArgumentException("'" + argument + "' is not Process@State.");
		String process = argument.substring(0, at);
		for(ProcessBehavior behavior : behaviors.subList(1, behaviors.size()))
		{
			if(behavior.name.equals(process)) return new int[]{behavior.id, behavior.getStateId(argument.substring(at + 1))};
		}
		throw new IllegalArgumentException("Process '" + process + "' doesn't exist.");
	}

	private void explore(boolean dot, List<String> checks, List<int[]> expected, PrintStream out) throws ReflectiveOperationException
	{
		ExplorationContext ctx = new ExplorationContext();
		List<byte[]> stored = new ArrayList<byte[]>();
		Map<ByteBuffer, Integer> numbers = new HashMap<ByteBuffer, Integer>();
		Configuration initial = new Configuration();
		initial.behaviorConfigurations = new BehaviorConfiguration[behaviors.size()];
		for(int i = 1; i < behaviors.size(); i++) initial.behaviorConfigurations[i] = behaviors.get(i).createInitialConfiguration(initial);
		store(initial, stored, numbers);

		int transitionCount = 0;
		int reachedIn = -1;
		if(dot) out.println("digraph {");
		for(int n = 0; n < stored.size(); n++)
		{
			Configuration current = read(stored.get(n));
			if(reachedIn < 0 && holds(current, expected)) reachedIn = n;
			List<String> labels = new ArrayList<String>();
			for(int i = 1; i < behaviors.size(); i++)
			{
				BehaviorConfiguration conf = current.behaviorConfigurations[i];
				labels.add(dot ? behaviors.get(i).toDotStringConfiguration(conf) : behaviors.get(i).toStringConfiguration(conf));
			}
			out.println(dot ? "\t" + n + " [label=\"" + String.join("\\n", labels) + "\"];" : "configuration " + n + ":\n" + String.join("\n", labels));

			for(int b = 1; b < behaviors.size(); b++)
			{
				for(Transition transition : behaviors.get(b).getTransitions(current))
				{
					if(!transition.guard(current, ctx)) continue;
					boolean[] modified = new boolean[behaviors.size()];
					modified[b] = true;
					transition.updateModifiedBehaviors(current, ctx, modified);
					Configuration next = new Configuration();
					next.behaviorConfigurations = current.behaviorConfigurations.clone();
					for(int i = 1; i < modified.length; i++) if(modified[i]) next.behaviorConfigurations[i] = next.behaviorConfigurations[i].createCopy();
					List<AtomicAction> actions = new ArrayList<AtomicAction>();
					if(!transition.action(ctx, actions, next)) continue;

					List<String> names = new ArrayList<String>();
					for(AtomicAction action : actions) names.add(symbols.getInformalName(((InformalAction)action).informalId));
					String edge = n + " -> " + store(next, stored, numbers);
					out.println(dot ? "\t" + edge + " [label=\"" + String.join("; ", names) + "\"];" : edge + " " + String.join("; ", names));
					transitionCount++;
				}
			}
		}
		if(dot) out.println("}");
		else out.println(stored.size() + " configurations, " + transitionCount + " transitions");
		if(!checks.isEmpty()) out.println((dot ? "// " : "") + String.join(" ", checks) + ": " + (reachedIn < 0 ? "unreachable" : "reachable in configuration " + reachedIn));
	}

	// The number of a configuration, stored as the bytes its behaviours write, in id order
	private int store(Configuration configuration, List<byte[]> stored, Map<ByteBuffer, Integer> numbers)
	{
		Boost out = new Boost();
		for(int i = 1; i < behaviors.size(); i++) behaviors.get(i).writeConfiguration(out, configuration.behaviorConfigurations[i]);
		byte[] bytes = out.toByteArray();
		Integer number = numbers.putIfAbsent(ByteBuffer.wrap(bytes), stored.size());
		if(number != null) return number;
		stored.add(bytes);
		return stored.size() - 1;
	}

	private Configuration read(byte[] bytes)
	{
		Boost in = new Boost(bytes);
		Configuration configuration = new Configuration();
		configuration.behaviorConfigurations = new BehaviorConfiguration[behaviors.size()];
		for(int i = 1; i < behaviors.size(); i++) configuration.behaviorConfigurations[i] = behaviors.get(i).readConfiguration(in);
		return configuration;
	}

	// Whether each process is in its expected state, read from the short state field of its configuration
	private boolean holds(Configuration configuration, List<int[]> expected) throws ReflectiveOperationException
	{
		for(int[] processState : expected)
		{
			BehaviorConfiguration conf = configuration.behaviorConfigurations[processState[0]];
			if(conf.getClass().getField("state").getShort(conf) != processState[1]) return false;
		}
		return true;
	}
}
