/*
 * Returns the current time as a new Date; subclasses may override now.
 */
package zenremex;

import java.util.Date;

public class Clock {
    public Date now(){
        return new Date();
    }
}
