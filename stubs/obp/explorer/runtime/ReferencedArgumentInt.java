// Stand-in for the OBP explorer runtime, written for this project from the models' calls; not the real OBP.
package obp.explorer.runtime;

public abstract class ReferencedArgumentInt
{
	public final short ownerId;

	public ReferencedArgumentInt(short ownerId) { this.ownerId = ownerId; }

	public abstract int get(Configuration configuration);

	public abstract void set(Configuration configuration, int value);
}
