// Replacement of the mtop SDK's UserUnit: which unit (and host prefix) serves a user.
package mtopsdk.mtop.unit;

import java.io.Serializable;

public class UserUnit implements Serializable {

    public enum UnitType {
        UNIT("unit"), CENTER("center");

        private final String unitType;

        UnitType(String unitType) {
            this.unitType = unitType;
        }

        public String getUnitType() {
            return unitType;
        }
    }

    public String userId;
    public UnitType unitType;
    public String unitPrefix;

    public UserUnit() {
    }

    public UserUnit(String userId, UnitType unitType, String unitPrefix) {
        this.userId = userId;
        this.unitType = unitType;
        this.unitPrefix = unitPrefix;
    }

    @Override
    public String toString() {
        return "UserUnit[userId=" + userId + ", unitType=" + unitType + ", unitPrefix=" + unitPrefix + "]";
    }
}
