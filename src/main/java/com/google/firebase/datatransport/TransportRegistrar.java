/*
 * Registers a TransportFactory component and provides the static method that builds one from a
 * ComponentContainer. getComponents loads its dependency class by a name that decode produces,
 * attaches the factory from FactoryHolder and returns a one-element list. getTransportFactory
 * starts TransportRuntime with the container's Context and asks the runtime for the TRANSPORT
 * entry. Every method shares the static counters index and lastIndex, which each call updates
 * modulo 128 and whose parity picks branches, so which branch runs depends on earlier calls.
 */
package com.google.firebase.datatransport;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.firebase.components.ComponentRegistrar;

import java.util.Collections;
import java.util.List;

import o.TransportKeys;
import o.TransportRuntime;
import o.ComponentContainer;
import o.ComponentFactory;
import o.Dependency;
import o.Component;
import o.CharTables;
import o.TransportFactory;
import o.FactoryHolder;
import o.TransportRuntimeFactory;

public class TransportRegistrar implements ComponentRegistrar {

  /**
   * One of two shared counters; each update stores a sum modulo 128, so its value stays in 0..127.
   */
  private static int index = 1;

  private static int lastIndex;

  /**
   * Lookup table that decode reads at the positions CharTables computes.
   */
  private static char[] table = {
  };

  /**
   * Passed as the table argument to every CharTables call in decode.
   */
  private static char key = 4;

  /*
   Registers a single TransportFactory component that depends on a class resolved from an
   encoded name and is created by the factory supplied by FactoryHolder.
  */
  @Override
  public final List<Component<?>> getComponents() {
    try {
      Component.Builder builder = new Component.Builder<>(TransportFactory.class, new Class[0], (byte) 0);
      long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
      // The first decode argument is 90 plus the sign of the thread CPU time, so it is 91 whenever
      // that time is positive; the decoded name is interned before Class.forName loads it.
      Class dependencyClass = Class.forName(decode((byte) ((currentThreadTimeMillis < -1L ? -1
          : currentThreadTimeMillis == -1L ? 0 : 1) + 90), TextUtils.getCapsMode("", 0, 0) + 23,
          new char[0]).intern());
      Component.Builder withDependency = builder.add(new Dependency(dependencyClass, 1, 0));
      ComponentFactory factory = FactoryHolder.getFactory();
      // A missing factory stops registration with a NullPointerException instead of building a
      // component that has no factory.
      if ((factory != null ? 1 : 0) != 1) {
        throw new NullPointerException("Null factory");
      }
      // Example: with index 57, 57 + 71 = 128, so lastIndex becomes 0.
      int i = index + 71;
      lastIndex = i % 128;
      int i1 = i % 2;
      int i2 = index + 45;
      lastIndex = i2 % 128;
      int i3 = i2 % 2;
      // The factory goes straight into the builder field after the null check, so build sees a
      // non-null factory.
      withDependency.factory = factory;
      // Exactly one component is returned, in a singleton list.
      return Collections.singletonList(withDependency.build());
    } catch (Throwable undeclared$) {
      // Any throwable, checked or not, is passed on unchanged through rethrow$.
      throw rethrow$(undeclared$);
    }
  }

  public static TransportFactory getTransportFactory(ComponentContainer componentContainer) {
    try {
      // lastIndex + 71, reduced modulo 128, becomes index, and its parity chooses which branch
      // resolves the Context class.
      int i = lastIndex + 71;
      index = i % 128;
      int i1 = i % 2;
      TransportRuntimeFactory runtimeFactory;
      if ((i1 == 0 ? 27 : 72) != 72) {
        TransportRuntime.initialize((Context) componentContainer.get(Class.forName(decode((byte) (116
            % View.getDefaultSize(0, 0)), ExpandableListView.getPackedPositionType(0L) * 42,
            new char[0]).intern())));
        runtimeFactory = TransportRuntime.factory;
        if ((runtimeFactory == null ? 14 : 72) == 14) {
          throw new IllegalStateException("Not initialized!");
        }
      } else {
        // Here the decode arguments are 91 and 23, because View.getDefaultSize(0, 0) and
        // getPackedPositionType(0L) both return 0; the container's instance of that class is cast
        // to Context and passed to TransportRuntime.initialize.
        TransportRuntime.initialize((Context) componentContainer.get(Class.forName(decode((byte) (View.getDefaultSize(0,
            0) + 91), ExpandableListView.getPackedPositionType(0L) + 23,
            new char[0]).intern())));
        runtimeFactory = TransportRuntime.factory;
        // If initialize leaves TransportRuntime.factory null, the call stops with
        // IllegalStateException.
        if ((runtimeFactory != null ? 1 : 0) != 1) {
          throw new IllegalStateException("Not initialized!");
        }
      }
      int i2 = lastIndex + 81;
      index = i2 % 128;
      TransportRuntime runtime;
      if ((i2 % 2 == 0 ? 1 : 0) != 1) {
        runtime = runtimeFactory.get();
      } else {
        runtime = runtimeFactory.get();
        int i3 = 1 / 0;
      }
      // The runtime returns the factory stored under TransportKeys.TRANSPORT.
      TransportFactory transportFactory = runtime.get(TransportKeys.TRANSPORT);
      int i4 = index + 113;
      lastIndex = i4 % 128;
      if (i4 % 2 != 0) {
        int i5 = 33 / 0;
        return transportFactory;
      }
      return transportFactory;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Decodes an obfuscated string pairwise through the substitution table.
  private static String decode(byte b, int length, char[] input) {
    int i1 = lastIndex + 17;
    index = i1 % 128;
    char[] chars = table;
    char tableKey = key;
    // output always has the requested length, and the loop fills it two positions at a time.
    char[] output = new char[length];
    boolean hasOddTail;
    if (i1 % 2 == 0) {
      hasOddTail = length + 3 != 0;
    } else {
      // With an odd length, the last character is handled on its own, so the loop sees only full
      // pairs.
      hasOddTail = length % 2 != 0;
    }
    if (hasOddTail) {
      int i2 = index + 101;
      lastIndex = i2 % 128;
      if (i2 % 2 != 0) {
        length += 9;
        output[length] = (char) (input[length] << b);
      } else {
        // The trailing character is shifted down by b and length drops by one; for example, length
        // 23 becomes 22 and output[22] = input[22] - b.
        length--;
        output[length] = (char) (input[length] - b);
      }
    }
    if (length > 1) {
      for (int pos = 0; pos < length; pos += 2) {
        int i3 = index + 103;
        lastIndex = i3 % 128;
        int i4 = i3 % 2;
        char first = input[pos];
        int next = pos + 1;
        char second = input[next];
        // A pair of equal characters skips the table, and each character is shifted down by b.
        if (first == second) {
          output[pos] = (char) (first - b);
          output[next] = (char) (second - b);
        } else {
          // For an unequal pair, CharTables gives each character's row and column under tableKey,
          // and the three cases below map those positions back into table.
          int row = CharTables.rowOf(first, tableKey);
          int col = CharTables.colOf(first, tableKey);
          int row2 = CharTables.rowOf(second, tableKey);
          int col2 = CharTables.colOf(second, tableKey);
          // Same column: each row is transposed and looked up in its own column.
          if (col == col2) {
            int i5 = lastIndex + 23;
            index = i5 % 128;
            int i6 = i5 % 2;
            int transposedRow = CharTables.transpose(row, tableKey);
            int transposedRow2 = CharTables.transpose(row2, tableKey);
            int indexOf = CharTables.indexOf(transposedRow, col, tableKey);
            int indexOf2 = CharTables.indexOf(transposedRow2, col2, tableKey);
            output[pos] = chars[indexOf];
            output[next] = chars[indexOf2];
          } else if (row != row2) {
            int indexOf = CharTables.indexOf(row, col2, tableKey);
            int indexOf2 = CharTables.indexOf(row2, col, tableKey);
            output[pos] = chars[indexOf];
            output[next] = chars[indexOf2];
          } else {
            // Same row: each column is transposed instead.
            int transposedCol = CharTables.transpose(col, tableKey);
            int transposedCol2 = CharTables.transpose(col2, tableKey);
            int indexOf = CharTables.indexOf(row, transposedCol, tableKey);
            int indexOf2 = CharTables.indexOf(row2, transposedCol2, tableKey);
            output[pos] = chars[indexOf];
            output[next] = chars[indexOf2];
          }
        }
      }
    }
    return new String(output);
  }

  /**
   * The unchecked cast to T lets a checked Throwable be thrown without a throws clause, and the
   * RuntimeException return type lets callers write throw rethrow$(...) even though the method
   * never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
