package core;

import com.zensavel.app.R;

/**
 * Resource ids (anim) that callers read by name; each points at the app's resource.
 */
public abstract class CoreAnims {
    public static int back_enter = R.anim.back_enter;
    public static int back_exit = R.anim.back_exit;
}
