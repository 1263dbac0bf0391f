/*
 * Declares one hook that receives the Application in order to initialise it.
 */
package unnamed;

import android.app.Application;

public interface AppInitializer {

    void init(Application app);


}
