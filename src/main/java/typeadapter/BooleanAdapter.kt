package typeadapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 宽松的 Boolean 解析: 接受 true/false、数字及其字符串形式, 空字符串与 null 读作 null
 */
class BooleanAdapter : TypeAdapter<Boolean>() {
    override fun write(out: JsonWriter, value: Boolean?) {
        if (value == null) out.nullValue() else out.value(value)
    }

    override fun read(reader: JsonReader): Boolean? {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            JsonToken.BOOLEAN -> reader.nextBoolean()
            JsonToken.NUMBER -> reader.nextString().toDoubleOrNull()?.let { it != 0.0 }
            JsonToken.STRING -> reader.nextString().trim().lowercase().let { text ->
                when (text) {
                    "true", "1", "yes" -> true
                    "false", "0", "no" -> false
                    else -> text.toDoubleOrNull()?.let { it != 0.0 }
                }
            }
            else -> {
                reader.skipValue()
                null
            }
        }
    }
}
