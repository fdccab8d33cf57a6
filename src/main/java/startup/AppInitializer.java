/*
 * Creates initializer classes named in a metadata Bundle once each, in dependency order, and
 * caches what they return. getInstance hands out one shared instance, created under LOCK.
 * discoverComponents scans the bundle, then calls initializeComponent for each class found, which
 * creates that class's dependencies first through recursion. The initialized map is the cache that
 * makes repeat requests return the stored result. The initializing set, passed down through the
 * recursion, catches dependency cycles.
 */
package startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.R;
import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
   public static final Object LOCK = new Object();
   /**
    * volatile, so the double-checked test in getInstance sees a fully built instance.
    */
   public static volatile AppInitializer instance;
   /**
    * Holds the application context, so the singleton keeps no activity alive.
    */
   public final Context appContext;
   /**
    * Classes found in the bundle. Because it is a set, a class listed twice is initialized once.
    */
   public final HashSet components;
   /**
    * Maps each initializer class to the object its create returned. A class present here is not
    * created again.
    */
   public final HashMap initialized;

   public AppInitializer(Context context) {
      this.appContext = context.getApplicationContext();
      this.components = new HashSet();
      this.initialized = new HashMap();
   }

   public static AppInitializer getInstance(Context context) {
      // Later calls ignore their context argument; the first caller's application context is kept.
      if (instance == null) {
         synchronized (LOCK) {
            if (instance == null) {
               instance = new AppInitializer(context);
            }
         }
      }

      return instance;
   }

   // Collects the classes named by metadata keys whose value matches the marker string, then initializes them
   public final void discoverComponents(Bundle bundle) {
      String startupClassesProviderName = this.appContext.getString(R.string.androidx_startup);
      // A null bundle does nothing.
      if (bundle != null) {
         try {
            // One set is shared by all the top-level components in this pass.
            HashSet initializing = new HashSet();
            Iterator componentClassNamesIterator = bundle.keySet().iterator();

            while (componentClassNamesIterator.hasNext()) {
               String key = (String) componentClassNamesIterator.next();
               String value = bundle.getString(key, null);
               if (startupClassesProviderName.equals(value)) {
                  // A matching key must be a class name. An unknown class is wrapped in StartupException.
                  // Classes not assignable to Initializer are skipped.
                  Class clazz = Class.forName(key);
                  if (Initializer.class.isAssignableFrom(clazz)) {
                     this.components.add(clazz);
                  }
               }
            }

            Iterator componentIterator = this.components.iterator();
            while (componentIterator.hasNext()) {
               Class component = (Class) componentIterator.next();
               // A component already created as another component's dependency comes back from the
               // cache.
               this.initializeComponent(component, initializing);
            }
         } catch (ClassNotFoundException e) {
            throw new StartupException(e);
         }
      }
   }

   // Creates the component after its dependencies; the set holds the components being created to detect cycles
   public final Object initializeComponent(Class component, HashSet initializing) {
      boolean tracingEnabled = androidx.tracing.Trace.isEnabled();
      try {
         if (tracingEnabled) {
            // The section is named after the class, so creating dependencies shows up as nested
            // sections.
            Trace.beginSection(component.getSimpleName());
         }

         // Example: if A depends on B and B depends on A, creating A adds A, recurses into B, B
         // recurses into A, and A is already in the set.
         if (initializing.contains(component)) {
            throw new IllegalStateException("Cannot initialize " + component.getName() + ". Cycle detected.");
         }

         Object result;
         if (!this.initialized.containsKey(component)) {
            initializing.add(component);
            try {
               // Needs a no-argument constructor. This failure, or any from dependencies or create, is
               // wrapped in StartupException.
               Initializer initializer = (Initializer) component.getDeclaredConstructor().newInstance();
               List dependencies = initializer.dependencies();
               if (!dependencies.isEmpty()) {
                  for (Object dependency : dependencies) {
                     Class dependencyType = (Class) dependency;
                     if (!this.initialized.containsKey(dependencyType)) {
                        this.initializeComponent(dependencyType, initializing);
                     }
                  }
               }

               result = initializer.create(this.appContext);
               // The class leaves the set only on success, after its dependencies and create have
               // finished.
               initializing.remove(component);
               this.initialized.put(component, result);
            } catch (Throwable throwable) {
               // This also catches the cycle error and StartupExceptions from nested calls, so a
               // deep failure arrives wrapped once for each level.
               throw new StartupException(throwable);
            }
         } else {
            result = this.initialized.get(component);
         }

         return result;
      } finally {
         Trace.endSection();
      }
   }
}
