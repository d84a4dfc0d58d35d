// Stand-in for the OBP explorer runtime, written for this project from the models' calls; not the real OBP.
package obp.explorer.runtime.obs;

public abstract class AtomicAction
{
}
