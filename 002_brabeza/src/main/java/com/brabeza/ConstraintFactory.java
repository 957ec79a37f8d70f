/*
 * Builds a new Constraint from fixed arguments and, only when Task.flipState is set, toggles the
 * shared FlowState.flag as a side effect.
 */
package com.brabeza;

public class ConstraintFactory {
    public static Constraint createDefaultConstraint() {
        boolean flag = FlowState.flag;
        Constraint constraint = new Constraint(3,
                Operator.IS_GREATER_THAN_OR_EQUAL_TO, null, null, true, 21);
        if (Task.flipState) {
            FlowState.flag = !flag;
        }
        return constraint;
    }

}
