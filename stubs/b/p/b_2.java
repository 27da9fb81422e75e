package b.p;

import android.app.Application;

/**
 * Stand-in for the Application base class that MyApplication extends (a multidex application
 * under its shrunk name); on this host nothing needs installing, so it is a plain Application.
 */
public class b_2 extends Application {
}
