/*
 * Holds the model's shared variables, a two-entry flags array and an int turn, in its own
 * configuration, and has no transitions of its own. Other behaviors reach these variables through
 * the accessor objects returned by getFlagsRef and getTurnRef. Those accessors carry this
 * behavior's id as ownerId and use it to index conf.behaviorConfigurations. The class also
 * renders, reads and writes that configuration.
 */
package miverex;

import java.util.Arrays;

import obp.explorer.runtime.BehaviorConfiguration;
import obp.explorer.runtime.Configuration;
import obp.explorer.runtime.ProcessBehavior;
import obp.explorer.runtime.ReferencedArgument;
import obp.explorer.runtime.ReferencedArgumentInt;
import obp.explorer.runtime.SymbolsTable;
import obp.explorer.runtime.core.Transition;

import org.xid.basics.serializer.Boost;

public class SysBehavior extends ProcessBehavior{

	private static short idSeed = 1;	
			

	public SysBehavior(SymbolsTable table){
		super("sys",idSeed++,table);
		
		
	}

	public ReferencedArgument<boolean[]> getFlagsRef(){
		
		// Each call builds a new accessor, and get returns the stored array itself, so callers
		// copy it before changing entries.
		return new ReferencedArgument<boolean[]>(id){

			@Override
			public boolean[] get(Configuration conf){
				SysConfiguration sys_conf = (SysConfiguration)conf.behaviorConfigurations[ownerId];

				return sys_conf.flags;
			}

			@Override
			public void set(Configuration conf, boolean[] value){
				SysConfiguration sys_conf = (SysConfiguration)conf.behaviorConfigurations[ownerId];

				// Replaces the reference instead of copying entries, so the caller's new array
				// becomes the stored one.
				sys_conf.flags = value;
			}

			@Override
			public Class<boolean[]> getArgumentType(){
				return boolean[].class;
			}
			

		};

	}


	public ReferencedArgumentInt getTurnRef(){
		
		// Same pattern for turn; get and set work on the int held by the owning configuration.
		return new ReferencedArgumentInt(id){

			@Override
			public int get(Configuration conf){
				SysConfiguration sys_conf = (SysConfiguration)conf.behaviorConfigurations[ownerId];

				return sys_conf.turn;
			}

			@Override
			public void set(Configuration conf, int value){
				SysConfiguration sys_conf = (SysConfiguration)conf.behaviorConfigurations[ownerId];

				sys_conf.turn = value;
			}

		};

	}

	/**
	 * Empty because this behavior never fires, so its variables change only through the accessors.
	 */
	private final Transition[] transitions = new Transition[0];

	@Override
	public Transition[] getTransitions(Configuration conf){
		return transitions;
	}

	@Override
	public BehaviorConfiguration createInitialConfiguration(Configuration conf){

		return new SysConfiguration();

	}
	

	@Override
	public String toStringConfiguration(BehaviorConfiguration conf){

		SysConfiguration sysConf = (SysConfiguration)conf;

		StringBuilder builder = new StringBuilder();

		builder.append("component: ");

		builder.append("'");
		builder.append(name);
		builder.append("' [");

		// Produces for example "component: 'sys' [\n\t- flags=[true, false]\n\t- turn=1\n]".
		builder.append("\n\t- ");
			
		builder.append("flags=");
		builder.append(Arrays.toString(sysConf.flags));
		builder.append("\n\t- ");
			
		builder.append("turn=");
		builder.append(Integer.toString(sysConf.turn));


			
		builder.append("\n]");

			
		return builder.toString();
		
	}
	

	@Override
	public String toDotStringConfiguration(BehaviorConfiguration conf){

		SysConfiguration sysConf = (SysConfiguration)conf;

		StringBuilder builder = new StringBuilder();

		builder.append("'");
		builder.append(name);
		builder.append("' [");

		// Single-line form, for example "'sys' [ flags=[true, false] turn=1]".
		builder.append(" flags=");
		builder.append(Arrays.toString(sysConf.flags));
		builder.append(" turn=");
		builder.append(Integer.toString(sysConf.turn));

		builder.append("]");

			

		return builder.toString();
	}

	
	@Override
	public BehaviorConfiguration readConfiguration(Boost in){

		SysConfiguration config = new SysConfiguration();
		// Reads exactly two booleans and then an int, the order writeConfiguration uses; the
		// writer emits c.flags.length booleans, so the two stay in step only while flags has two
		// entries.
		config.flags = new boolean[2];
		for(int i=0; i<config.flags.length; i++){
			config.flags[i] = in.readBoolean();
		}

		config.turn = in.readInt();
	
		return config;

	}

	@Override
	public void writeConfiguration(Boost out, BehaviorConfiguration conf){

		SysConfiguration c = (SysConfiguration) conf;
		for(int i=0; i<c.flags.length; i++){
			out.writeBoolean(c.flags[i]);
		}
		out.writeInt(c.turn);
	}


}
