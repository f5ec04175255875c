/*
 * Binds a method name to a view. On the first click it searches the view's context and that
 * context's base contexts for a public method of that name taking a View. It then caches that
 * method and its context and invokes the method with the clicked view on every click. Failures to
 * find or run the method surface as IllegalStateException.
 */
package o;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Handles android:onClick: calls the named public method taking a View on the view's context, or
 * on one of its ContextWrapper base contexts, as the framework's own handler does.
 */
public class OnClickAttributeListener implements View.OnClickListener {
    private final View hostView;
    private final String methodName;
    /**
     * Both are null until the first click resolves them; afterwards they are reused without a new
     * search.
     */
    private Method method;
    private Context target;

    public OnClickAttributeListener(View hostView, String methodName) {
        this.hostView = hostView;
        this.methodName = methodName;
    }

    @Override
    public void onClick(View v) {
        if (method == null) {
            // resolveMethod either sets method and target or throws, so method is never null at
            // the invoke below.
            resolveMethod(hostView.getContext());
        }
        try {
            method.invoke(target, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
        } catch (InvocationTargetException e) {
            // The handler's own exception arrives here wrapped by reflection and becomes the
            // cause.
            throw new IllegalStateException("Could not execute method for android:onClick", e);
        }
    }

    private void resolveMethod(Context context) {
        // Example: an Activity wrapped in a ContextThemeWrapper is checked as the wrapper first,
        // then as the Activity; a context that is not a ContextWrapper ends the walk once it has
        // been checked.
        for (; context != null; context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null) {
            try {
                // Restricted contexts are passed over without a lookup; a context lacking the
                // method throws NoSuchMethodException, which is swallowed so the walk goes on.
                if (!context.isRestricted()) {
                    // getMethod also finds public methods inherited from superclasses, so a
                    // handler declared on a parent activity class matches.
                    method = context.getClass().getMethod(methodName, View.class);
                    target = context;
                    return;
                }
            } catch (NoSuchMethodException ignored) {
            }
        }
        // Reached only when no context in the chain has the method.
        throw new IllegalStateException("Could not find method " + methodName + "(View) in a parent or ancestor Context for android:onClick attribute defined on view " + hostView.getClass());
    }
}
