/*
 * Fills a TooManyRequestsException builder from a raw error payload. A descriptor for a struct
 * with a single "message" field is built, and the payload's fields are walked in order. A field
 * matching that descriptor's index sets the message, anything else is skipped, and a null index
 * ends the loop.
 */
package app.sso.errors;

import aws.sdk.kotlin.runtime.auth.credentials.internal.sso.model.TooManyRequestsException;

import sdk.FieldDescriptor;
import sdk.FieldTrait;
import sdk.SdkDeserializer;
import sdk.SerialKind;
import sdk.StructDescriptor;

import serde.FieldName;
import serde.PayloadDeserializer;

public abstract class TooManyRequestsDeserializer {

   public static final void deserialize(TooManyRequestsException.Builder builder, byte[] payload) {
      deserializeFields(builder, payload);
   }

   private static final void deserializeFields(TooManyRequestsException.Builder builder, byte[] payload) {
      SdkDeserializer deserializer = new PayloadDeserializer(payload);
      SerialKind.Polymorphic kind = SerialKind.Polymorphic.INSTANCE;
      FieldTrait[] traits = {new FieldName("message")};
      FieldDescriptor messageField = new FieldDescriptor(kind, traits);
      StructDescriptor.Companion companion = StructDescriptor.Companion;
      StructDescriptor.Builder descriptorBuilder = new StructDescriptor.Builder();
      descriptorBuilder.addField(messageField);
      SdkDeserializer.FieldIterator iterator = deserializer.beginStruct(descriptorBuilder.build());

      while(true) {
         // The walk stops at the first null index, so a struct with no fields leaves the builder
         // as it was.
         Integer index = iterator.nextFieldIndex();
         int messageIndex = messageField.getIndex();
         if (index == null || index.intValue() != messageIndex) {
            if (index != null) {
               // unknown field
               iterator.skipValue();
               continue;
            }

            return;
         }

         // Each matching field replaces the message set before it, so a duplicated field leaves
         // the last value in the builder.
         builder.setMessage(iterator.readValue());
      }
   }
}
