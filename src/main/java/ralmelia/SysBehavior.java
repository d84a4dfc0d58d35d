/*
 * Defines the "sys" process behavior, which owns the two-entry boolean flags array and fires no
 * transitions of its own. Other behaviors, such as Bob, reach the flags through the accessor from
 * getFlagsRef, which reads and replaces the SysConfiguration stored at this behavior's id in the
 * global configuration. The other methods build the all-false initial configuration, render it as
 * text, and serialize the flags as a sequence of booleans.
 */
package ralmelia;

import java.util.Arrays;

import obp.explorer.runtime.BehaviorConfiguration;
import obp.explorer.runtime.Configuration;
import obp.explorer.runtime.ProcessBehavior;
import obp.explorer.runtime.ReferencedArgument;
import obp.explorer.runtime.SymbolsTable;
import obp.explorer.runtime.core.Transition;

import org.xid.basics.serializer.Boost;

public class SysBehavior extends ProcessBehavior
{
	// id seed used to automatically generate an id for new behavior
	private static short idSeed = 1;
	
	
	public SysBehavior
	(
		SymbolsTable symbolsTable
	) 
	{
		// The id comes from this class's own static counter, which is incremented once per
		// instance.
		super("sys", idSeed++, symbolsTable);
		
		
	}
	
	/*
	 * Arguments getters
	 */
	
	public ReferencedArgument<boolean[]> getFlagsRef()
	{
		// Each call returns a new accessor whose ownerId is this behavior's id; Bob's transitions
		// mark indicators[ownerId], so their flag writes are reported as changes to sys.
		return new ReferencedArgument<boolean[]>(id) {
			@Override public boolean[] get(Configuration configuration) { 
				return ((SysConfiguration)configuration.behaviorConfigurations[ownerId]).flags; 
			}
			// Replaces the array reference rather than writing into it; Bob copies the array
			// before changing it, so earlier configurations keep their own values.
			@Override public void set(Configuration configuration, boolean[] flags) { 
				((SysConfiguration)configuration.behaviorConfigurations[ownerId]).flags = flags; 
			}
			@Override public Class<boolean[]> getArgumentType() {
				return boolean[].class;
			}
		};
	}
	
	
	/*
	 * Static transitions 
	 */
	private final Transition[] transitions = new Transition[] {
		};
	
	/*
	 * Return the list of available transitions
	 */
	@Override
	public Transition[] getTransitions(Configuration cfg) 
	{
		// Empty, so sys never changes state by itself.
		return transitions;
	}
	
	/*
	 * Initial configuration
	 */
	public BehaviorConfiguration createInitialConfiguration(Configuration compositionConfiguration) 
	{		
		return new SysConfiguration();
	}

	/*
	 * Stuff to representation and serialization
	 */

	
	@Override
	public String toStringConfiguration(BehaviorConfiguration cfg)
	{
		SysConfiguration bcc = (SysConfiguration)cfg;
		
		StringBuilder sb = new StringBuilder();
		sb.append("component: ").append("'").append(name).append("' [");
				
		sb.append("\n\t- ").append("flags=").append(Arrays.toString(bcc.flags));
		
				
		sb.append("\n");
		sb.append("]");
		
		return sb.toString();
	}
	

	@Override
	public String toDotStringConfiguration(BehaviorConfiguration cfg)
	{
		SysConfiguration bcc = (SysConfiguration)cfg;
		
		StringBuilder sb = new StringBuilder();
		sb.append("'").append(name).append("' [");
		
		sb.append(" ").append("flags=").append(Arrays.toString(bcc.flags));
		
				
		sb.append("]");
		
		return sb.toString();
	}
	
	@Override
	public BehaviorConfiguration readConfiguration(Boost boost)
	{
		SysConfiguration bcc = new SysConfiguration();
			
		// Always two entries, read back in index order to mirror writeConfiguration.
		bcc.flags = new boolean[2];
				
		for(int i = 0; i < bcc.flags.length; i++) {
			bcc.flags[i] = boost.readBoolean();
			
		}
		

		return bcc;
	}


	@Override
	public void writeConfiguration(Boost boost, BehaviorConfiguration cfg)
	{
		SysConfiguration bcc = (SysConfiguration)cfg;
		
		for(int i = 0; i < bcc.flags.length; i++) {
			boost.writeBoolean(bcc.flags[i]);
		}
		
	}
	
}
