/*
 * Tests SetHostInfo's evaluate against a context whose profile records user data in a map. One
 * test captures standard output and error around the call, then checks for an OK status, no error
 * line naming SetHostInfo, exactly four stored entries, and that name plus domain equals the
 * printed full name. The other test checks that a plain, non-adaptable context still gets an OK
 * status.
 */
package com.ibm.rcl.install.server.admin.preset.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.ISelectionExpression.EvaluationContext;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.junit.Test;

public class SetHostInfoTest {

  static class Context implements EvaluationContext, IAdaptable {
    final Map<String, String> userData = new HashMap<>();
    /**
     * Each setUserData call lands in userData, where the test reads it back.
     */
    final IProfile profile = userData::put;

    public <T> T getAdapter(Class<T> adapter) {
      // Hands out the profile only for a type it implements, such as IProfile, and null otherwise.
      return adapter.isInstance(profile) ? adapter.cast(profile) : null;
    }
  }

  @Test
  public void storesTheHostInfoThatTheAntRunFinds() {
    Context context = new Context();
    ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
    PrintStream stdout = System.out, stderr = System.err;
    System.setOut(new PrintStream(out, true));
    System.setErr(new PrintStream(err, true));
    IStatus status;
    try {
      status = new SetHostInfo().evaluate(context);
    } finally {
      System.setOut(stdout);
      System.setErr(stderr);
    }
    assertTrue(status.isOK());
    // the fallback to Util's defaults always logs its cause as an error
    assertFalse(err.toString(), err.toString().contains(SetHostInfo.class.getName()));
    // \S+ takes the printed full name up to the first whitespace.
    Matcher fullName = Pattern.compile("Full Name = (\\S+)").matcher(out.toString());
    assertTrue(out.toString(), fullName.find());
    Map<String, String> userData = context.userData;
    assertEquals(fullName.group(1), userData.get("user.rcl.hostinfo.name") + "." + userData.get("user.rcl.hostinfo.domain"));
    assertEquals(4, userData.size());
  }

  @Test
  public void contextThatIsNotAdaptableStoresNothingAndIsOk() {
    assertTrue(new SetHostInfo().evaluate(new EvaluationContext() {}).isOK());
  }

}
