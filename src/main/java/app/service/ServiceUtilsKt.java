/*
 * Static helpers for form-URL serialization with the smithy runtime. Each public method delegates
 * to a private one that creates a serializer, writes a number's text, replaces or reads a field's
 * FormUrlSerialName trait, percent-encodes a name, or builds a string field descriptor from a
 * query literal's key. buildRequest and getServiceId work as a pair: the descriptor built by the
 * first yields the literal's key when passed to the second.
 */
package app.service;

import aws.smithy.kotlin.runtime.io.SdkBuffer;
import aws.smithy.kotlin.runtime.serde.formurl.FormUrlSerialName;
import aws.smithy.kotlin.runtime.serde.formurl.FormUrlSerializerKt;
import aws.smithy.kotlin.runtime.serde.formurl.QueryLiteral;

import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Reflection;

import aws.smithy.kotlin.runtime.serde.FieldTrait;
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor;
import aws.smithy.kotlin.runtime.serde.SerialKind;
import aws.smithy.kotlin.runtime.serde.Serializer;

public abstract class ServiceUtilsKt {

   public static final Serializer newClient() {
      return FormUrlSerializerKt.FormUrlSerializer();
   }

   public static final void writeNumber(SdkBuffer buffer, Number number) {
      writeNumberValue(buffer, number);
   }

   public static final SdkFieldDescriptor addTrait(SdkFieldDescriptor descriptor, String serviceId) {
      return addTraitInternal(descriptor, serviceId);
   }

   public static final String resolveName(String name) {
      return lookupName(name);
   }

   public static final String getServiceId(SdkFieldDescriptor descriptor) {
      return requireServiceId(descriptor);
   }

   public static final SdkFieldDescriptor buildRequest(QueryLiteral input) {
      return createRequest(input);
   }

   private static final void writeNumberValue(SdkBuffer buffer, Number number) {
      // Writes the whole toString text as UTF-8, so 42 goes out as "42" and 1.5 as "1.5", with no
      // locale formatting applied.
      buffer.writeUtf8(number.toString(), 0, number.toString().length());
   }

   // replaces any existing FormUrlSerialName with one for the given id
   private static final SdkFieldDescriptor addTraitInternal(SdkFieldDescriptor descriptor, String serviceId) {
      // The given descriptor is only read. A new descriptor with the old kind is returned, holding
      // every other trait plus the new name.
      Iterable traits = descriptor.getTraits();
      Collection kept = new ArrayList();
      Iterator iterator = traits.iterator();

      while(iterator.hasNext()) {
         Object trait = iterator.next();
         // instanceof also drops subclasses of FormUrlSerialName.
         if (!((FieldTrait)trait instanceof FormUrlSerialName)) {
            kept.add(trait);
         }
      }

      // toMutableSet drops duplicate traits and keeps the order in which they were first seen, so
      // the new name ends up last. For example, traits {A, name "x"} with id "y" give {A, name
      // "y"}.
      Set updated = CollectionsKt.toMutableSet(kept);
      updated.add(new FormUrlSerialName(serviceId));
      return new SdkFieldDescriptor(descriptor.getKind(), updated);
   }

   private static final String lookupName(String name) {
      // Encodes the name with the form-URL variant of percent encoding from the smithy runtime.
      return PercentEncoding.Companion.getFormUrl().encode(name);
   }

   /**
    * Returns the id of the first FormUrlSerialName; throws IllegalArgumentException naming the
    * descriptor when none is present.
    */
   private static final String requireServiceId(SdkFieldDescriptor descriptor) {
      Iterator iterator = descriptor.getTraits().iterator();

      Object found;
      while(true) {
         if (iterator.hasNext()) {
            Object candidate = iterator.next();
            FieldTrait trait = (FieldTrait)candidate;
            // Exact class comparison: a subclass of FormUrlSerialName is not found here, unlike the
            // instanceof filter in addTraitInternal.
            if (!(trait.getClass() == FormUrlSerialName.class)) {
               continue;
            }

            found = candidate;
            break;
         }

         // Reached only when no trait has exactly the FormUrlSerialName class, which leads to the
         // exception below.
         found = null;
         break;
      }

      FormUrlSerialName serviceIdTrait = (FormUrlSerialName)found;
      if (serviceIdTrait == null) {
         StringBuilder message = new StringBuilder();
         message.append("Expected to find trait ");
         // The message names the trait through its Kotlin class and includes the descriptor's own
         // string form.
         message.append(Reflection.getOrCreateKotlinClass(FormUrlSerialName.class));
         message.append(" in ");
         message.append(descriptor);
         message.append(" but was not present.");
         throw new IllegalArgumentException(message.toString());
      } else {
         return serviceIdTrait.getName();
      }
   }

   private static final SdkFieldDescriptor createRequest(QueryLiteral input) {
      SerialKind.String kind = SerialKind.String.INSTANCE;
      // The new descriptor carries a single FormUrlSerialName built from the literal's key, so
      // requireServiceId returns that key unchanged when given this descriptor.
      FieldTrait[] traits = new FieldTrait[]{new FormUrlSerialName(input.getKey())};
      return new SdkFieldDescriptor(kind, traits);
   }
}
