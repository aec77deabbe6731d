/*
 * Holds x and y scale factors, both 1 by default, and prints them as, for example, "2.0x0.5".
 */
package app.animation;

public class ScaleXY {
    
    public float scaleX = 1f;
    public float scaleY = 1f;
    
    public ScaleXY() {
        super();
    }
    
    public ScaleXY(float arg1, float arg2) {
        super();
        this.scaleX = arg1;
        this.scaleY = arg2;
    }
    
    @Override
    public String toString() {
        return "" + this.scaleX + "x" + this.scaleY;
    }
	
}
