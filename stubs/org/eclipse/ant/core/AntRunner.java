// Stand-in for Eclipse's AntRunner, which runs only inside a started Eclipse platform (Installation Manager
// provides one): it hands the build to Apache Ant and lets a failed build surface as a BuildException.
package org.eclipse.ant.core;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

public class AntRunner {

  private String buildFileLocation;
  private String[] targets;
  private final Map<Object, Object> userProperties = new HashMap<>();

  public void setBuildFileLocation(String buildFileLocation) {
    this.buildFileLocation = buildFileLocation;
  }

  public void setExecutionTargets(String[] targets) {
    this.targets = targets;
  }

  public void addUserProperties(Map<?, ?> userProperties) {
    this.userProperties.putAll(userProperties);
  }

  /**
   * Declares no CoreException, unlike Eclipse's AntRunner.run, which reports a failed build as
   * one.
   */
  public void run() {
    Project project = new Project();
    DefaultLogger logger = new DefaultLogger();
    logger.setOutputPrintStream(System.out);
    logger.setErrorPrintStream(System.err);
    logger.setMessageOutputLevel(Project.MSG_INFO);
    project.addBuildListener(logger);
    project.init();
    userProperties.forEach((key, value) -> project.setUserProperty(key.toString(), value.toString()));
    ProjectHelper.configureProject(project, new File(buildFileLocation));
    project.executeTargets(new Vector<>(List.of(targets)));
  }

}
