package com.brabeza;

public class ConstraintFactory {
    public static Constraint createDefaultConstraint() {
        boolean flag = FlowState.flag;
        Constraint constraint = new Constraint(3,
                ConstraintType.IS_GREATER_THAN_OR_EQUAL_TO, null, null, true, 21);
        if (Config.flipState) {
            FlowState.flag = !flag;
        }
        return constraint;
    }

}
