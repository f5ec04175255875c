/*
 * Registers an NDK component with a component container and builds that component on request.
 * getComponents returns two registered components: one for NdkComponent, whose single dependency
 * class is found at runtime by decoding a name and loading it with Class.forName, and a version
 * component. provideComponent is the static entry that builds the instance through
 * createComponent, which decodes another class name, fetches that object from the container as a
 * Context and creates an NdkComponentImpl. decode turns encoded character arrays into a string one
 * character at a time, running each step through methods it loads by reflection and caches. Static
 * counters shared by all these methods are advanced modulo 128 on each call, and any failure is
 * rethrown unchanged through sneakyThrow.
 */
package com.google.firebase.crashlytics.ndk;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.firebase.components.ComponentRegistrar;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import internal.CipherState;
import internal.ComponentDependency;
import internal.ComponentLookup;
import internal.EnvironmentCheck;
import internal.InstanceFactory;
import internal.NdkComponent;
import internal.NdkComponentImpl;
import internal.ReflectionLoader;
import internal.RegisteredComponent;
import internal.RegistrarInstanceFactory;
import internal.VersionComponents;

public class CrashlyticsNdkRegistrar
    implements ComponentRegistrar
{
    /**
     * decodeCounter and decodeCounterNext are written only inside decode, each from the other plus
     * a constant, modulo 128, so both stay within 0..127.
     */
    private static int decodeCounter;
    private static int decodeCounterNext = 1;
    /**
     * callCounter and callCounterNext are updated the same way by getComponents, createComponent
     * and provideComponent, also kept within 0..127.
     */
    private static int callCounter;
    private static int callCounterNext = 1;
    /**
     * The three mask fields are each XORed with the same 64-bit constant when decode produces a
     * character, so changing any of them changes every decoded output.
     */
    private static long maskLong = 5297055264524124695L;
    private static int maskInt = -1248673257;
    private static char maskChar = '\uc8e4';

    @Override
    public List<RegisteredComponent<?>> getComponents()
    {
        try
        {
            // Holds the NDK component and the version component, in that order; Arrays.asList
            // wraps this array as a fixed-size list.
            RegisteredComponent[] components = new RegisteredComponent[2];
            RegisteredComponent.Builder builder = new RegisteredComponent.Builder<>(NdkComponent.class,
                    new Class[0], (byte) 0);
            builder.name = "";
            // This offset is added to the third table entry inside decode, so it shifts every step
            // that later reads that entry.
            int offset = -507920655 - TextUtils.getOffsetAfter("", 0);
            char[] input = {};
            char[] keyA = {};
            // The seed is XORed into the first key character in decode.
            char seed = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
            char[] keyB = {};
            Object[] result = new Object[1];
            // Resolves the name of the dependency class from its encoded form
            decode(offset, input, keyA, seed, keyB, result);
            // Class.forName throws if the decoded name does not resolve, and that failure reaches
            // the catch below.
            Class dependencyClass = Class.forName(((String) result[0]).intern());
            RegisteredComponent.Builder withDependency = builder.add(new ComponentDependency(dependencyClass,
                    1, 0));
            // The factory is built from this registrar instance, so the container creates
            // components through it.
            withDependency.factory = (InstanceFactory) new RegistrarInstanceFactory(this);
            components[0] = withDependency.setFlags(2).build();
            components[1] = VersionComponents.create("", "18.4.1");
            List list = Arrays.asList(components);
            // Example: callCounter 100 gives 135, stored as 7; the list is returned whatever the
            // parity.
            int next = callCounter + 35;
            callCounterNext = next % 128;
            int parity = next % 2;
            return list;
        }
        catch (Throwable thrown)
        {
            // The original throwable propagates as is, including checked exceptions that
            // getComponents does not declare.
            throw sneakyThrow(thrown);
        }
    }

    private static NdkComponent createComponent(ComponentLookup container)
    {
        try
        {
            int next = callCounter + 91;
            callCounterNext = next % 128;
            int parity = next % 2;
            int offset = android.os.Process.getGidForName("") - 507920654;
            char[] input = {};
            char[] keyA = {};
            char seed = (char) Color.blue(0);
            char[] keyB = {};
            Object[] result = new Object[1];
            // Resolves the name of the context class from its encoded form
            decode(offset, input, keyA, seed, keyB, result);
            // The container is asked for an instance of the decoded class; the cast throws
            // ClassCastException if that instance is not a Context.
            Context context = (Context) container.get(Class.forName(((String) result[0]).intern()));
            // The flag passed on is the negation of the environment check, so it is true only when
            // EnvironmentCheck.matches returns false.
            NdkComponentImpl component = NdkComponentImpl.create(context,
                    !EnvironmentCheck.matches(context));
            int after = callCounter + 111;
            callCounterNext = after % 128;
            int afterParity = after % 2;
            return component;
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Needs keyA to have at least three entries and keyB at least one, and for the loop keyB needs
     * at least min(4, input length) entries. Both key arrays are copied first, so the writes made
     * during decoding never touch the caller's arrays.
     */
    private static void decode(int offset, char[] input, char[] keyA, char seed, char[] keyB, Object[] out)
    {
        try
        {
            CipherState state = new CipherState();
            int keyBLength = keyB.length;
            char[] stateKey = new char[keyBLength];
            int keyALength = keyA.length;
            char[] table = new char[keyALength];
            System.arraycopy(keyB, 0, stateKey, 0, keyBLength);
            System.arraycopy(keyA, 0, table, 0, keyALength);
            stateKey[0] ^= seed;
            table[2] += (char) offset;
            int inputLength = input.length;
            char[] output = new char[inputLength];
            state.index = 0;
            int next = decodeCounterNext + 83;
            decodeCounter = next % 128;
            int parity = next % 2;
            // Runs once per input character; an empty input skips the loop and yields an empty
            // string.
            while ((state.index < inputLength ? 0 : 1) != 1)
            {
                int step = decodeCounter + 29;
                decodeCounterNext = step % 128;
                int stepParity = step % 2;
                // Each cipher step is resolved reflectively and cached by its key
                int first;
                try
                {
                    Object[] args = {state};
                    // The method is looked up once per cache key: on a miss its class is loaded
                    // through ReflectionLoader and the method is stored, and later iterations and
                    // calls reuse it.
                    Object method = ReflectionLoader.methodCache.get(1192351721);
                    if (method == null)
                    {
                        method = ((Class) ReflectionLoader.loadClass(TextUtils.lastIndexOf("", '0') + 182,
                                (char) (View.MeasureSpec.getMode(0) + 27122), View.resolveSize(0, 0) + 20))
                                .getMethod("", Object.class);
                        ReflectionLoader.methodCache.put(1192351721, method);
                    }
                    first = (Integer) ((Method) method).invoke(null, args);
                }
                catch (Throwable e)
                {
                    // Reflective calls wrap thrown exceptions, so the cause is rethrown when
                    // present to give callers the original failure.
                    Throwable cause = e.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw e;
                }
                int second;
                try
                {
                    Object[] args = {state};
                    Object method = ReflectionLoader.methodCache.get(-725472194);
                    if (method == null)
                    {
                        method = ((Class) ReflectionLoader.loadClass((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 166,
                                (char) (ExpandableListView.getPackedPositionType(0L) + 42922),
                                15 - TextUtils.getOffsetAfter("", 0))).getMethod("", Object.class);
                        ReflectionLoader.methodCache.put(-725472194, method);
                    }
                    second = (Integer) ((Method) method).invoke(null, args);
                }
                catch (Throwable e)
                {
                    Throwable cause = e.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw e;
                }
                // index % 4 cycles through key entries 0 to 3; for example index 5 reads
                // stateKey[1], and the product is kept as an int.
                int scaledKey = stateKey[state.index % 4] * 32718;
                // The value returned by the first reflective call is used as an index into table,
                // so it has to fall inside table's bounds.
                char tableValue = table[first];
                try
                {
                    Object[] args = new Object[3];
                    args[2] = (int) tableValue;
                    args[1] = scaledKey;
                    args[0] = state;
                    Object method = ReflectionLoader.methodCache.get(1388138706);
                    if (method == null)
                    {
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        method = ((Class) ReflectionLoader.loadClass((zoomControlsTimeout < 0L ? -1
                                : zoomControlsTimeout == 0L ? 0 : 1) + 9, (char) (-1 - MotionEvent.axisFromString("")),
                                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 15))
                                .getMethod("", Object.class, int.class, int.class);
                        ReflectionLoader.methodCache.put(1388138706, method);
                    }
                    ((Method) method).invoke(null, args);
                }
                catch (Throwable e)
                {
                    Throwable cause = e.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw e;
                }
                int scaledSecond = stateKey[second] * 32718;
                char tableFirst = table[first];
                char mixed;
                try
                {
                    Object[] args = new Object[2];
                    args[1] = (int) tableFirst;
                    args[0] = scaledSecond;
                    Object method = ReflectionLoader.methodCache.get(-319611098);
                    if (method == null)
                    {
                        int classKey = View.combineMeasuredStates(0, 0) + 181;
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        float maxVolume = AudioTrack.getMaxVolume();
                        method = ((Class) ReflectionLoader.loadClass(classKey,
                                (char) (27122 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
                                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 19))
                                .getMethod("", int.class, int.class);
                        ReflectionLoader.methodCache.put(-319611098, method);
                    }
                    mixed = (Character) ((Method) method).invoke(null, args);
                }
                catch (Throwable e)
                {
                    Throwable cause = e.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw e;
                }
                // Both arrays are updated at the index from the second call, so later steps read
                // the changed values; stateKey takes state.value as it stands after the calls that
                // received state.
                table[second] = mixed;
                stateKey[second] = state.value;
                int position = state.index;
                char inputChar = input[state.index];
                // The output character is the updated key entry XOR the input character XOR the
                // three masked fields, cut to its low 16 bits by the char cast.
                output[position] = (char) (int) (stateKey[second] ^ inputChar ^ (maskLong ^ 0x4982ebb2b592c217L)
                        ^ (int) (maskInt ^ 0x4982ebb2b592c217L) ^ (char) (int) (maskChar ^ 0x4982ebb2b592c217L));
                state.index++;
            }
            // decode returns nothing, so the string is handed back through the first slot of out.
            out[0] = new String(output);
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    public static NdkComponent provideComponent(ComponentLookup container)
    {
        // Example: callCounterNext 1 gives 24, so callCounter becomes 24 and the even sum selects
        // the else branch; both branches build the component with createComponent.
        int next = callCounterNext + 23;
        callCounter = next % 128;
        NdkComponent component;
        if ((next % 2 != 0 ? 59 : 4) != 4)
        {
            try
            {
                component = createComponent(container);
            }
            catch (Exception e)
            {
                throw e;
            }
            try
            {
                int length = ((Object[]) null).length;
            }
            catch (Throwable e)
            {
                throw e;
            }
        } else
        {
            component = createComponent(container);
        }
        return component;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // Because T is erased, this cast does nothing at run time and the throwable leaves
        // unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...), so the compiler treats that path as ending there.
        throw (T) thrown;
    }
}
