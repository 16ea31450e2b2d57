/*
 * Fills an InvalidRequestException builder from a raw error payload. A one-field struct descriptor
 * for "message" is built, then the payload's fields are walked in order. A field that matches that
 * descriptor's index sets the builder's message, any other field is skipped, and a null index ends
 * the walk.
 */
package app.sso.errors;

import aws.sdk.kotlin.runtime.auth.credentials.internal.sso.model.InvalidRequestException;

import sdk.FieldDescriptor;
import sdk.FieldTrait;
import sdk.SdkDeserializer;
import sdk.SerialKind;
import sdk.StructDescriptor;

import serde.FieldName;
import serde.PayloadDeserializer;

public abstract class InvalidRequestDeserializer {

   public static final void deserialize(InvalidRequestException.Builder builder, byte[] payload) {
      deserializeFields(builder, payload);
   }

   private static final void deserializeFields(InvalidRequestException.Builder builder, byte[] payload) {
      SdkDeserializer deserializer = new PayloadDeserializer(payload);
      SerialKind.Polymorphic kind = SerialKind.Polymorphic.INSTANCE;
      FieldTrait[] traits = {new FieldName("message")};
      FieldDescriptor messageField = new FieldDescriptor(kind, traits);
      StructDescriptor.Companion companion = StructDescriptor.Companion;
      StructDescriptor.Builder descriptorBuilder = new StructDescriptor.Builder();
      descriptorBuilder.addField(messageField);
      SdkDeserializer.FieldIterator iterator = deserializer.beginStruct(descriptorBuilder.build());

      while(true) {
         // A null index means no fields remain; a payload whose struct has no fields therefore
         // leaves the builder's message untouched.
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

         // If message appears more than once, each read overwrites the previous one, so the last
         // value wins.
         builder.setMessage(iterator.readValue());
      }
   }
}
