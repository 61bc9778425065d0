/*
 * Static helpers for descriptors: a binary search over a sorted prefix of an array, full-name
 * building from a package or parent, interning of FeatureSet values, and lazily loaded Java
 * edition defaults. getEditionDefaults reads those defaults and checks the requested edition
 * against their minimum and maximum. It then merges the fixed and overridable features of the
 * closest default at or below that edition.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.ToIntFunction;
import java.util.logging.Logger;

public abstract class DescriptorUtils {
   static final Logger logger = Logger.getLogger(DescriptorUtils.class.getName());
   static final int[] EMPTY_INT_ARRAY = new int[0];
   /**
    * Shared zero-length arrays that callers can hand out instead of allocating new empty ones.
    */
   static final CacheKey[] EMPTY_DESCRIPTORS = new CacheKey[0];
   static final FieldDescriptor[] EMPTY_FIELD_DESCRIPTORS = new FieldDescriptor[0];
   static final EnumDescriptor[] EMPTY_ENUM_DESCRIPTORS = new EnumDescriptor[0];
   static final ServiceDescriptor[] EMPTY_SERVICE_DESCRIPTORS = new ServiceDescriptor[0];
   static final OneofDescriptor[] EMPTY_ONEOF_DESCRIPTORS = new OneofDescriptor[0];
   
   /**
    * Maps each FeatureSet to the first equal instance stored, so equal feature sets share one
    * object across threads.
    */
   private static final ConcurrentHashMap<FeatureSet, FeatureSet> FEATURE_CACHE = new ConcurrentHashMap();
   /**
    * volatile, so a value written under the lock in getJavaEditionDefaults is seen by threads that
    * read it without locking.
    */
   private static volatile FeatureSetDefaults javaEditionDefaults = null;

   /**
    * Searches the first size elements, which must be sorted ascending by lookup's key, and returns
    * the element whose key equals value, or null. E.g. for keys 2, 5, 9 and value 5, mid 1 matches
    * at once; for value 6 the range narrows to left 2, right 1 and null is returned. A size of 0
    * returns null at once.
    */
   static <T> T binarySearch(T[] array, int size, ToIntFunction<T> lookup, int value) {
      int left = 0;
      int right = size - 1;

      while (left <= right) {
         int mid = (left + right) / 2;
         T el = array[mid];
         int rel = lookup.applyAsInt(el);
         if (value < rel) {
            right = mid - 1;
         } else {
            // Reaching here means value >= rel, so value <= rel means the keys are equal.
            if (value <= rel) {
               return el;
            }

            left = mid + 1;
          }
      }

      return null;
   }

   /**
    * With a parent, the name is parent.fullName + "." + name. At top level the file's package is
    * prefixed, or name stands alone when the package is empty; e.g. package a.b and name C give
    * a.b.C.
    */
   static String computeFullName(FileDescriptor file, CacheKey parent, String name) {
      if (parent != null) {
         String parentName = parent.fullName;
         return parentName + '.' + name;
      } else {
         String packageName = file.proto.getPackage();
         return !packageName.isEmpty() ? packageName + '.' + name : name;
      }
   }

   public static FeatureSetDefaults getJavaEditionDefaults() {
      FeatureSetDefaults.getDescriptor();
      JavaFeatures.getDescriptor();
      // Double-checked locking: the unlocked read skips the lock once a value is set, and the
      // second check inside the lock stops two threads from both parsing.
      if (javaEditionDefaults == null) {
         synchronized(DescriptorUtils.class) {
            if (javaEditionDefaults == null) {
               try {
                  ExtensionRegistry registry = ExtensionRegistry.newInstance();
                  // The Java features extension is registered before parsing so the parser can
                  // recognise it.
                  registry.add(JavaFeatures.java_);
                  String data = "";
                  // Stores through the same setter tests use, which writes the volatile field.
                  setTestJavaEditionDefaults(FeatureSetDefaults.parseFrom(data.getBytes(Charsets.ISO_8859_1), registry));
               } catch (Exception e) {
                  // Any parse failure becomes an AssertionError, so callers never see a checked
                  // exception from here.
                  throw new AssertionError(e);
               }
            }
         }
      }

      return javaEditionDefaults;
   }

   /**
    * Returns the cached instance when an equal set is already present, else stores and returns the
    * argument. putIfAbsent makes concurrent first calls agree on one instance.
    */
   static FeatureSet internFeatures(FeatureSet features) {
      FeatureSet existing = (FeatureSet)FEATURE_CACHE.putIfAbsent(features, features);
      return existing == null ? features : existing;
   }

   /**
    * Replaces the cached defaults unconditionally; once this sets a non-null value,
    * getJavaEditionDefaults returns it without parsing.
    */
   public static void setTestJavaEditionDefaults(FeatureSetDefaults defaults) {
      javaEditionDefaults = defaults;
   }

   public static FeatureSet getEditionDefaults(Edition edition) {
      FeatureSetDefaults javaDefaults = getJavaEditionDefaults();
      // An edition number with no matching Edition is treated as EDITION_UNKNOWN for the range
      // checks.
      Edition minimum = Edition.forNumber(javaDefaults.minimumEdition);
      if (minimum == null) {
         minimum = Edition.EDITION_UNKNOWN;
      }
      if (edition.getNumber() < minimum.getNumber()) {
         throw new IllegalArgumentException("Edition " + edition + " is lower than the minimum supported edition " + minimum + "!");
      }
      Edition maximum = Edition.forNumber(javaDefaults.maximumEdition);
      if (maximum == null) {
         maximum = Edition.EDITION_UNKNOWN;
      }
      if (edition.getNumber() > maximum.getNumber()) {
         throw new IllegalArgumentException("Edition " + edition + " is greater than the maximum supported edition " + maximum + "!");
      } else {
         EditionDefault match = null;

         // The scan stops at the first entry above the requested edition, so if the defaults are
         // in ascending edition order it keeps the last one at or below that edition. E.g. entries
         // numbered 900, 1000 and 1001 with a request for 1000 pick 1000.
         for(EditionDefault candidate : (List<EditionDefault>) javaDefaults.defaults) {
            Edition candidateEdition = Edition.forNumber(candidate.edition);
            if (candidateEdition == null) {
               candidateEdition = Edition.EDITION_UNKNOWN;
            }
            if (candidateEdition.getNumber() > edition.getNumber()) {
               break;
            }

            match = candidate;
         }

         if (match != null) {
            // Fixed features form the base, and the overridable ones are merged over them.
            FeatureSetBuilder merged = match.getFixedFeatures().toBuilder();
            merged.mergeFeatures(match.getOverridableFeatures());
            return merged.build();
         } else {
            // Reached when every default is above the edition; null is returned only if
            // Failures.fail comes back without throwing.
            Failures.fail("Edition ", edition, " does not have a valid default FeatureSet!");
            return null;
         }
      }
   }

 
}
