/*
 * Fills an UnauthorizedException builder from a raw error payload. A one-field struct descriptor
 * for "message" is built, and the payload's fields are then walked in order. A field at that
 * descriptor's index sets the builder's message, others are skipped, and a null index ends the
 * walk.
 */
package app.sso.errors;

import aws.sdk.kotlin.runtime.auth.credentials.internal.sso.model.UnauthorizedException;

import sdk.FieldDescriptor;
import sdk.FieldTrait;
import sdk.SdkDeserializer;
import sdk.SerialKind;
import sdk.StructDescriptor;

import serde.FieldName;
import serde.PayloadDeserializer;

public abstract class UnauthorizedDeserializer {

   public static final void deserialize(UnauthorizedException.Builder builder, byte[] payload) {
      deserializeFields(builder, payload);
   }

   private static final void deserializeFields(UnauthorizedException.Builder builder, byte[] payload) {
      SdkDeserializer deserializer = new PayloadDeserializer(payload);
      SerialKind.Polymorphic kind = SerialKind.Polymorphic.INSTANCE;
      FieldTrait[] traits = {new FieldName("message")};
      FieldDescriptor messageField = new FieldDescriptor(kind, traits);
      StructDescriptor.Companion companion = StructDescriptor.Companion;
      StructDescriptor.Builder descriptorBuilder = new StructDescriptor.Builder();
      descriptorBuilder.addField(messageField);
      SdkDeserializer.FieldIterator iterator = deserializer.beginStruct(descriptorBuilder.build());

      while(true) {
         // A null index ends the loop; if none of the fields match, the builder's message is never
         // set.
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

         // If the field occurs twice, the second read overwrites the first, so the last value
         // wins.
         builder.setMessage(iterator.readValue());
      }
   }
}
