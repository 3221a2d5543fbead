package crypto

import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 远程配置文件 (.agc) 的解密: AES-256/CBC/PKCS5Padding, 密钥为 key 的 UTF-8 字节做 SHA-256,
 * 数据布局为 16 字节 IV 后接密文, 明文按 UTF-8 读成 JSON 文本.
 * 没有密钥、数据过短、密钥不符或填充错误时返回 null.
 */
object CryptoUtils {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val IV_SIZE = 16

    fun decryptToString(data: ByteArray, key: String?): String? {
        if (key.isNullOrEmpty() || data.size <= IV_SIZE) return null
        return try {
            val keyBytes = MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(
                Cipher.DECRYPT_MODE,
                SecretKeySpec(keyBytes, "AES"),
                IvParameterSpec(data, 0, IV_SIZE)
            )
            String(cipher.doFinal(data, IV_SIZE, data.size - IV_SIZE), Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }
}
