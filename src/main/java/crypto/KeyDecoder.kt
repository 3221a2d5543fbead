/*
 * Stand-in, on purpose: the request-signing key is hidden in the code (AppServerBean.keyEncrypted
 * hands its scrambled parts to decrypt). This project does not recover it, so decrypt decodes
 * nothing and hands back no key; AppServerBean then keeps an empty signKey and RequestSigner signs
 * with that. A server that needs real signatures must be given its own key by other means.
 */
package crypto

/**
 * 签名密钥解码的占位实现: 不解码, 总是返回 null
 */
object KeyDecoder {
    @Suppress("UNUSED_PARAMETER")
    fun decrypt(data: String, key: String): String? = null
}
