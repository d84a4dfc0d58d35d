// Stand-in for the OBP explorer runtime, written for this project from the models' calls; not the real OBP.
package obp.explorer.runtime;

public abstract class ReferencedArgument<T>
{
	public final short ownerId;

	public ReferencedArgument(short ownerId) { this.ownerId = ownerId; }

	public abstract T get(Configuration configuration);

	public abstract void set(Configuration configuration, T value);

	public abstract Class<T> getArgumentType();
}
