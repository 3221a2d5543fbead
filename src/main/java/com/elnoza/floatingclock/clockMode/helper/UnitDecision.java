/*
 * Immutable record of one current sample's unit check from estimatePower: whether the value passes
 * when read as microamps and whether it passes when read as milliamps. equals and hashCode compare
 * both flags.
 */
package com.elnoza.floatingclock.clockMode.helper;

public final class UnitDecision {

    /**
     * True when the microamp reading gives 100 to 8000 mA and 0.5 to 120 W.
     */
    public final boolean uaOk;
    public final boolean maOk;

    public UnitDecision(final boolean uaOk, final boolean maOk) {
        this.uaOk = uaOk;
        this.maOk = maOk;
    }

    public boolean isMaOk() {
        return this.maOk;
    }

    public boolean isUaOk() {
        return this.uaOk;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UnitDecision)) {
            return false;
        } else {
            UnitDecision decision = (UnitDecision) other;
            return this.uaOk != decision.uaOk ? false : this.maOk == decision.maOk;
        }
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.uaOk) * 31 + Boolean.hashCode(this.maOk);
    }

    @Override
    public String toString() {
        return "UnitDecision(uaOk=" + this.uaOk + ", maOk=" + this.maOk + ")";
    }
}
