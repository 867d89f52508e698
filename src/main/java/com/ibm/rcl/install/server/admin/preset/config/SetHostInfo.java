/*
 * Finds this machine's host name, domain, IPv4 and IPv6 addresses and stores them as user data on
 * the install profile. evaluate writes a temporary Ant build file whose target runs the hostname
 * command, feeds its output to Ant's hostinfo task and writes the results into a second temporary
 * properties file. It then runs that target with AntRunner, loads the properties file and, if
 * anything in that step fails, uses the loopback defaults from Util instead. setRCLUserData copies
 * the four values into the profile. The returned status is never changed from OK_STATUS; errors
 * are only logged.
 */
package com.ibm.rcl.install.server.admin.preset.config;

import com.ibm.cic.agent.core.api.ILogger;
import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.ISelectionExpression;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import org.eclipse.ant.core.AntRunner;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class SetHostInfo implements ISelectionExpression {

  /**
   * Shared by all instances and created on first use by getIMLoggerForThisClass.
   */
  static ILogger logger = null;

  public IStatus evaluate(EvaluationContext context) {
    IStatus status = Status.OK_STATUS;

    // create a build file on the fly that collects the host info and use antrunner to run it
    File antFile = null, antResultFile = null;
    FileWriter antFileWriter = null;
    BufferedWriter antFileBufferedWriter = null;
    Properties antProperties = new Properties();
    try {
      // The result file is created empty here so that its path can be handed to the Ant target as
      // a property.
      antFile = File.createTempFile("rcl-at-hostinfo", ".xml");
      antResultFile = File.createTempFile("rcl-ant-result", ".properties");
      antFileWriter = new FileWriter(antFile);
      antFileBufferedWriter = new BufferedWriter(antFileWriter);
      antFileBufferedWriter.write("<project name=\"rcladmin-config-tasks\" default=\"no-op\">");
      antFileBufferedWriter.newLine();
      antFileBufferedWriter.write("<target name=\"no-op\"></target>");
      antFileBufferedWriter.newLine();
      // The target name must equal the execution target set below, both taken from
      // Util.ANT_TARGET.
      antFileBufferedWriter.write("<target name=\"" + Util.ANT_TARGET + "\">");
      antFileBufferedWriter.newLine();
      antFileBufferedWriter.write("<exec command=\"hostname\" outputproperty=\"hostname.output\"></exec>");
      antFileBufferedWriter.newLine();
      // With prefix thishost, hostinfo sets thishost.NAME, thishost.DOMAIN, thishost.ADDR4 and
      // thishost.ADDR6, which are read by the lines below.
      antFileBufferedWriter.write("<hostinfo prefix=\"thishost\" host=\"${hostname.output}\"/>");
      antFileBufferedWriter.newLine();
      antFileBufferedWriter.write("<property name=\"thisHost.fullName\" value=\"${thishost.NAME}.${thishost.DOMAIN}\"></property>");
      antFileBufferedWriter.newLine();
      antFileBufferedWriter.write("<echo>Full Name = ${thisHost.fullName}</echo>");
      antFileBufferedWriter.newLine();

      // ${antResultFile} is resolved from the user property added before the run, whose key is
      // Util.KEY_ANT_RESULT_FILE.
      antFileBufferedWriter.write("<propertyfile file=\"${antResultFile}\">");
      antFileBufferedWriter.newLine();
      // These entry keys must match Util.KEY_HOST_*, which are used to read the values back after
      // the run.
      antFileBufferedWriter.write("<entry key=\"host.name\" value=\"${thishost.NAME}\" />");
      antFileBufferedWriter.newLine();
      antFileBufferedWriter.write("<entry key=\"host.domain\" value=\"${thishost.DOMAIN}\" />");
      antFileBufferedWriter.newLine();
      antFileBufferedWriter.write("<entry key=\"host.ipv4\" value=\"${thishost.ADDR4}\" />");
      antFileBufferedWriter.newLine();
      antFileBufferedWriter.write("<entry key=\"host.ipv6\" value=\"${thishost.ADDR6}\" />");
      antFileBufferedWriter.newLine();
      antFileBufferedWriter.write("</propertyfile>");
      antFileBufferedWriter.newLine();

      antFileBufferedWriter.write("</target>");
      antFileBufferedWriter.newLine();
      // finish off the build file
      antFileBufferedWriter.write("</project>");
    } catch (IOException e) {
      getIMLoggerForThisClass().error(e);
    } finally {
      try {
        // Closing the buffered writer first flushes the buffered build file text to disk.
        if (antFileBufferedWriter != null)
          antFileBufferedWriter.close();
        if (antFileWriter != null)
          antFileWriter.close();

      } catch (IOException e) {
        getIMLoggerForThisClass().error(e);
      }
    }
    // antFile stays null only if creating the temp file failed, and then the profile is left
    // unchanged.
    if (antFile != null) {
      AntRunner antrunner = new AntRunner();
      // set buildfile location
      antrunner.setBuildFileLocation(antFile.getPath());
      String[] antTargets = { Util.ANT_TARGET };
      antrunner.setExecutionTargets(antTargets);
      // The same Properties object later receives the loaded results, so it also keeps the
      // antResultFile entry.
      antProperties = new Properties();
      antProperties.setProperty(Util.KEY_ANT_RESULT_FILE, antResultFile.getPath());
      antrunner.addUserProperties(antProperties);
      try {
        antrunner.run();
        // --------read the result properties
        try (InputStreamReader resultReader = new InputStreamReader(new FileInputStream(antResultFile))) {
          antProperties.load(resultReader);
        }
      } catch (Exception e) {
        // On any failure, for example a failed build or an unreadable result file, each key is set
        // to its default, so host.name becomes localhost.
        getIMLoggerForThisClass().error(e);
        // fall back to default values
        antProperties.setProperty(Util.KEY_HOST_NAME, Util.DEFAULT_HOST_NAME);
        antProperties.setProperty(Util.KEY_HOST_DOMAIN, Util.DEFAULT_HOST_DOMAIN);
        antProperties.setProperty(Util.KEY_HOST_IPV4, Util.DEFAULT_HOST_IPV4);
        antProperties.setProperty(Util.KEY_HOST_IPV6, Util.DEFAULT_HOST_IPV6);
      } finally {
        // Runs after both success and fallback, so the profile always receives whatever values are
        // in antProperties.
        setRCLUserData(context, antProperties);
      }
    }

    return status;
  }

  private void setRCLUserData(EvaluationContext context, Properties antProperties) {
    // Only an adaptable context can supply the profile; otherwise no user data is set.
    if (context != null && context instanceof IAdaptable) {
      IAdaptable adaptable = (IAdaptable) context;
      IProfile profile = adaptable.getAdapter(IProfile.class);

      // toString is called on each value, so all four keys must be present in antProperties.
      profile.setUserData(Util.RCL_USER_DATA_KEY_HOST_NAME, antProperties.get(Util.KEY_HOST_NAME).toString());
      profile.setUserData(Util.RCL_USER_DATA_KEY_HOST_DOMAIN, antProperties.get(Util.KEY_HOST_DOMAIN).toString());
      profile.setUserData(Util.RCL_USER_DATA_KEY_HOST_IPV4, antProperties.get(Util.KEY_HOST_IPV4).toString());
      profile.setUserData(Util.RCL_USER_DATA_KEY_HOST_IPV6, antProperties.get(Util.KEY_HOST_IPV6).toString());

    }

  }

  /**
   * Creates the shared logger on first call and reuses it afterwards.
   */
  private ILogger getIMLoggerForThisClass() {
    if (logger == null) {
      logger = IMLogger.getLogger(this.getClass());
    }
    return logger;
  }

}
