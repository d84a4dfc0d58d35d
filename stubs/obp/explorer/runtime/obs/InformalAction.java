// Stand-in for the OBP explorer runtime, written for this project from the models' calls; not the real OBP.
package obp.explorer.runtime.obs;

public class InformalAction extends AtomicAction
{
	public final short behaviorId;
	public final short informalId;

	public InformalAction(short behaviorId, short informalId)
	{
		this.behaviorId = behaviorId;
		this.informalId = informalId;
	}
}
