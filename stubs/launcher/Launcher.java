// Stand-in for IBM Installation Manager's part: hands SetHostInfo a context that adapts to a profile
// which prints each user data entry, then prints the returned status.
package launcher;

import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.ISelectionExpression.EvaluationContext;
import com.ibm.rcl.install.server.admin.preset.config.SetHostInfo;

import org.eclipse.core.runtime.IAdaptable;

public class Launcher implements EvaluationContext, IAdaptable {

  private final IProfile profile = (key, value) -> System.out.println(key + " = " + value);

  public <T> T getAdapter(Class<T> adapter) {
    return adapter.isInstance(profile) ? adapter.cast(profile) : null;
  }

  public static void main(String[] args) {
    System.out.println(new SetHostInfo().evaluate(new Launcher()));
  }

}
