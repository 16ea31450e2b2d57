/*
 * Fills a ResourceNotFoundException builder from a raw error payload. A struct descriptor holding
 * only a "message" field is built, and the payload's fields are then read one by one. The field at
 * that descriptor's index becomes the builder's message, other fields are skipped, and a null
 * index stops the loop.
 */
package app.sso.errors;

import aws.sdk.kotlin.runtime.auth.credentials.internal.sso.model.ResourceNotFoundException;

import sdk.FieldDescriptor;
import sdk.FieldTrait;
import sdk.SdkDeserializer;
import sdk.SerialKind;
import sdk.StructDescriptor;

import serde.FieldName;
import serde.PayloadDeserializer;

public abstract class ResourceNotFoundDeserializer {

   public static final void deserialize(ResourceNotFoundException.Builder builder, byte[] payload) {
      deserializeFields(builder, payload);
   }

   private static final void deserializeFields(ResourceNotFoundException.Builder builder, byte[] payload) {
      SdkDeserializer deserializer = new PayloadDeserializer(payload);
      SerialKind.Polymorphic kind = SerialKind.Polymorphic.INSTANCE;
      FieldTrait[] traits = {new FieldName("message")};
      FieldDescriptor messageField = new FieldDescriptor(kind, traits);
      StructDescriptor.Companion companion = StructDescriptor.Companion;
      StructDescriptor.Builder descriptorBuilder = new StructDescriptor.Builder();
      descriptorBuilder.addField(messageField);
      SdkDeserializer.FieldIterator iterator = deserializer.beginStruct(descriptorBuilder.build());

      while(true) {
         // Null signals the end of the struct; if it comes first, the method returns without
         // setting any message.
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

         // A repeated message field overwrites the earlier value, so the builder keeps the last
         // one read.
         builder.setMessage(iterator.readValue());
      }
   }
}
