package crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class StringCipher {
    /**
     * Decrypts Base64 text of DES ciphertext, in the format the bundled database stores. The key is
     * the first 8 bytes of the key's UTF-8 encoding.
     *
     * @return the plain text, or null when the key or text is null or the text does not decrypt
     */
    public String decrypt(String key, String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF8"))));
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF8");
        } catch (Exception ex) {
            return null;
        }
    }
}
