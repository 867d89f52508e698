// Stand-in for IBM Installation Manager's selection expression (the host program's plug-in type).
package com.ibm.cic.common.core.model;

import org.eclipse.core.runtime.IStatus;

public interface ISelectionExpression {

  interface EvaluationContext {
  }

  IStatus evaluate(EvaluationContext context);

}
