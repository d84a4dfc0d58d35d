/*
 * Composes the system from AliceBehavior followed by BobBehavior, both built from the same symbols
 * table, with an empty channel list, so the two processes never exchange messages.
 */
package mellabex;

import obp.explorer.runtime.Component;
import obp.explorer.runtime.Composition;
import obp.explorer.runtime.SymbolsTable;
import obp.explorer.runtime.core.Channel;

// Here is the split of our system:
// [           | SysComposition   ]
//   [          | AliceBehavior    ]
//   [          | BobBehavior      ]
public class SysComposition extends Composition
{
	private final Component[] components;
	private final Channel[] channels = new Channel[]{ };
	
	public SysComposition(SymbolsTable symbols)
	{
		// Each construction increments the static idSeed of both behavior classes, so a second
		// SysComposition would pass 2 to both superclass constructors.
		components = new Component[]{
				new AliceBehavior(symbols),
				new BobBehavior(symbols),
		};
	}
	
	@Override
	public Component[] getComponents() { return components; }
	
	@Override
	public Channel[] getChannels() { return channels; }
}
