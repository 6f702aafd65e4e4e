package com.ralbetec.android.security

import android.util.Base64
import com.ralbetec.android.base.ModuleManager
import com.ralbetec.android.network.R
import com.ralbetec.android.sign.util.SignConfigReader
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The app's crypto core. An AES key is given as "key" (AES/ECB) or "key;iv" (AES/CBC), both with
 * PKCS5 padding; cipher text travels as Base64 without line breaks.
 */
class Core {
    companion object {
        fun encryptAes(data: ByteArray, subKey: String): String =
            Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, subKey).doFinal(data), Base64.NO_WRAP)

        fun decryptAes(data: String, subKey: String): ByteArray =
            cipher(Cipher.DECRYPT_MODE, subKey).doFinal(Base64.decode(data, Base64.NO_WRAP))

        /**
         * The business secret key from the app's settings (the entry named by
         * R.string.business_secret_key), "" when unset.
         */
        fun secretKey(): String {
            val context = ModuleManager.getContext()
            return SignConfigReader.readConfig(context, context.getString(R.string.business_secret_key))?.toString() ?: ""
        }

        private fun cipher(mode: Int, subKey: String): Cipher {
            val parts = subKey.split(";")
            val key = SecretKeySpec(parts[0].toByteArray(Charsets.UTF_8), "AES")
            if (parts.size < 2) {
                return Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(mode, key) }
            }
            return Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
                init(mode, key, IvParameterSpec(parts[1].toByteArray(Charsets.UTF_8)))
            }
        }
    }
}
