package app.service;

import app.stream.DialogManager;
import app.stream.StreamWriters;

import encoding.TextEncoding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import reflection.KClassFactory;

import sdk.FieldDescriptor;
import sdk.FieldTrait;
import sdk.SdkSerializer;
import sdk.SerialKind;

public abstract class ServiceUtilsKt {

   public static final SdkSerializer newClient() {
      return new Client(new DialogManager(), null, 2, null);
   }

   public static final void writeNumber(DialogManager buffer, Number number) {
      writeNumberValue(buffer, number);
   }

   public static final FieldDescriptor addTrait(FieldDescriptor descriptor, String serviceId) {
      return addTraitInternal(descriptor, serviceId);
   }

   public static final String resolveName(String name) {
      return lookupName(name);
   }

   public static final String getServiceId(FieldDescriptor descriptor) {
      return requireServiceId(descriptor);
   }

   public static final FieldDescriptor buildRequest(OperationInput input) {
      return createRequest(input);
   }

   private static final void writeNumberValue(DialogManager buffer, Number number) {
      // Writes the number's toString() form as text, e.g. 42 becomes "42" and 1.5 becomes "1.5".
      StreamWriters.DefaultImpls.writeString$default(buffer, number.toString(), 0, 0, 6, (Object)null);
   }

   // replaces any existing ServiceIdTrait with one for the given id
   private static final FieldDescriptor addTraitInternal(FieldDescriptor descriptor, String serviceId) {
      Iterable traits = (Iterable)descriptor.getTraits();
      Collection kept = (Collection)(new ArrayList());
      Iterator iterator = traits.iterator();

      while(iterator.hasNext()) {
         Object trait = iterator.next();
         // instanceof also drops subclasses of ServiceIdTrait.
         if (!((FieldTrait)trait instanceof ServiceIdTrait)) {
            kept.add(trait);
         }
      }

      Set updated = CollectionsKt.y0(kept);
      // All old service id traits were filtered out above, so the result carries exactly one.
      updated.add(new ServiceIdTrait(serviceId));
      return new FieldDescriptor(descriptor.getKind(), updated);
   }

   private static final String lookupName(String name) {
      return TextEncoding.Companion.getDefault().encode(name);
   }

   /**
    * Returns the id of the first ServiceIdTrait; throws IllegalArgumentException naming the
    * descriptor when none is present.
    */
   private static final String requireServiceId(FieldDescriptor descriptor) {
      Iterator iterator = ((Iterable)descriptor.getTraits()).iterator();

      Object found;
      while(true) {
         if (iterator.hasNext()) {
            Object candidate = iterator.next();
            FieldTrait trait = (FieldTrait)candidate;
            // Exact class comparison: a subclass of ServiceIdTrait is not found here, unlike the
            // instanceof filter in addTraitInternal.
            if (!(trait.getClass() == ServiceIdTrait.class)) {
               continue;
            }

            found = candidate;
            break;
         }

         found = null;
         break;
      }

      ServiceIdTrait serviceIdTrait = (ServiceIdTrait)found;
      if (serviceIdTrait == null) {
         StringBuilder message = new StringBuilder();
         message.append("Expected to find trait ");
         message.append(KClassFactory.describe(ServiceIdTrait.class));
         message.append(" in ");
         message.append(descriptor);
         message.append(" but was not present.");
         throw new IllegalArgumentException(message.toString().toString());
      } else {
         return serviceIdTrait.getId();
      }
   }

   /**
    * The descriptor's only trait is the input's service name, so getServiceId on it returns that
    * name.
    */
   private static final FieldDescriptor createRequest(OperationInput input) {
      SerialKind.Polymorphic kind = SerialKind.Polymorphic.INSTANCE;
      FieldTrait[] traits = new FieldTrait[]{new ServiceIdTrait(input.getServiceName())};
      return new FieldDescriptor(kind, traits);
   }
}
