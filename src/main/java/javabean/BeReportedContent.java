/*
 * Mutable holder for a shield flag, a count and a text, filled through the three-argument
 * constructor or the setters and printed by toString.
 */
package javabean;

public class BeReportedContent {
    /**
     * The boolean field is named isShield, so its accessors are isShield and setShield rather than
     * isIsShield.
     */
    private boolean isShield;
    private int Shieldnumber;
    private String ShieldStr;

    public String getShieldStr() {
        return ShieldStr;
    }

    public void setShieldStr(String shieldStr) {
        ShieldStr = shieldStr;
    }

    public boolean isShield() {
        return isShield;
    }

    public void setShield(boolean shield) {
        isShield = shield;
    }

    public int getShieldnumber() {
        return Shieldnumber;
    }

    public void setShieldnumber(int shieldnumber) {
        Shieldnumber = shieldnumber;
    }

    public BeReportedContent() {

    }

    /**
     * Sets all three fields in declaration order; the no-argument constructor leaves false, zero
     * and null.
     */
    public BeReportedContent(boolean isShield, int shieldnumber, String shieldStr) {
        this.isShield = isShield;
        Shieldnumber = shieldnumber;
        ShieldStr = shieldStr;
    }

    @Override
    public String toString() {
        return "BeReportedContent{" +
                "isShield=" + isShield +
                ", Shieldnumber=" + Shieldnumber +
                ", ShieldStr='" + ShieldStr + '\'' +
                '}';
    }
}
