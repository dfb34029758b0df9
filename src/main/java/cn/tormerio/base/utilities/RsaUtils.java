/*
 * Static RSA helpers working on Base64 strings. Keys arrive Base64-encoded, private keys as PKCS#8
 * and public keys as X.509, and every method rebuilds its key on each call. Decryption comes in
 * single-shot and 128-byte block forms, and signing and verifying use SHA1WithRSA. Six of the nine
 * methods throw checked crypto exceptions; encode, sign and verify catch everything and return
 * null or false instead.
 */
package cn.tormerio.base.utilities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import cn.tormerio.weishang.base.util.Base64;

public final class RsaUtils {
	/**
	 * 用Base64编码的私钥解密字符串的UTF-8字节，结果以Base64编码返回
	 */
	public static String RSADecrypt(String encrypeted, String privateKey) 
			throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, 
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// The whole input goes to a single doFinal, so it must be exactly one ciphertext block of
		// the key's size (128 bytes for a 1024-bit key); otherwise BadPaddingException or
		// IllegalBlockSizeException is thrown.
		byte[] keyBytes = Base64.decode(privateKey);
		PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PrivateKey prk2 = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, prk2);
        byte[] decrypted = cipher.doFinal(encrypeted.getBytes("UTF-8"));
        String decryString = new String(Base64.encode(decrypted));
        return decryString;
	}
	
	/**
	 * Base64-decodes the ciphertext, decrypts it in blocks of at most 128 bytes, which matches a
	 * 1024-bit key, joins the plaintext parts and reads the bytes in char_set.
	 */
	public static String RSADecrypt(String encrypeted,String privateKey,String char_set) 
			throws IOException, InvalidKeyException, NoSuchAlgorithmException, 
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		String decryString;
		PrivateKey mPrivateKey = RsaUtils.getPrivateKey(privateKey);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, mPrivateKey);
		byte[] encrypeted1 = Base64.decode(encrypeted);

		int inputLen = encrypeted1.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i = 0;
		int MAX_DECRYPT_BLOCK = 128;
		// 分段解密，每段最多128字节
		while (inputLen - offSet > 0) {
			if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
				cache = cipher.doFinal(encrypeted1, offSet, MAX_DECRYPT_BLOCK);
			} else {
				cache = cipher.doFinal(encrypeted1, offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			// Offsets come from the block count, not from the bytes returned. For 300 input bytes
			// the blocks start at 0, 128 and 256, and the last one is 44 bytes long.
			offSet = i * MAX_DECRYPT_BLOCK;
		}
		byte[] decryptedData = out.toByteArray();
		out.close();
		decryString = new String(decryptedData, char_set);

		return decryString;
	}
	
	/**
	 * PKCS#1 v1.5 padding takes at least 11 bytes, so with a 1024-bit key the UTF-8 input can be
	 * at most 117 bytes; longer text throws IllegalBlockSizeException. The ciphertext is returned
	 * as Base64.
	 */
	public static String RSAEncrypt(String str, String publicKey) 
			throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, 
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] keyBytes = Base64.decode(publicKey);
		X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PublicKey pubk2 = keyFactory.generatePublic(x509EncodedKeySpec);

		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, pubk2);
		byte[] encrypeted = cipher.doFinal(str.getBytes("UTF-8"));
		String encrypString = new String(Base64.encode(encrypeted));
		
		System.out.println("EEncrypted:" + encrypString);
		return encrypString;
	}
	
	/**
	 * Gives the same result as the char_set RSADecrypt, but reads the decoded bytes through a
	 * stream in 128-byte chunks and asks for the cipher "RSA", whose padding default depends on
	 * the provider.
	 */
	public static String decrypt(String data, String privateKey,       
			String char_set) throws IOException, InvalidKeyException, NoSuchAlgorithmException, 
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{           
			PrivateKey mPrivateKey = RsaUtils.getPrivateKey(privateKey);
			Cipher cipher = Cipher.getInstance("RSA");       
			cipher.init(Cipher.DECRYPT_MODE, mPrivateKey);        
			ByteArrayInputStream in = new ByteArrayInputStream(Base64.decode(data));       
			ByteArrayOutputStream bout = new ByteArrayOutputStream();       
			int blockSize = 128;        
			byte[] buf = new byte[blockSize];       
			int readLen=0;        
			while ((readLen=in.read(buf))!=-1) {         
				// A short read is copied into an array of the right size, so doFinal does not
				// decrypt leftover bytes from the previous chunk. buf stays short afterwards,
				// which only works because ByteArrayInputStream returns a short read only at the
				// end.
				if(buf.length!=readLen){         
					byte[] temp = new byte[readLen];          
					for (int i=0;i<readLen;i++) {           
						temp[i] = buf[i];          
					}          
					buf = temp;         
				}         
				byte[] bt = cipher.doFinal(buf);         
				bout.write(bt);       
			}       
			return new String(bout.toByteArray(),char_set);   
	}

	/**
	 * Byte-array form of the same block loop. It decodes the key inline instead of through
	 * getPrivateKey and names the cipher by the key factory's algorithm, "RSA".
	 */
	public static byte[] decryptByPrivateKey(byte[] encryptedData, String privateKey) 
			throws IOException, InvalidKeyException, NoSuchAlgorithmException, 
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] keyBytes = Base64.decode(privateKey);

		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");

		PrivateKey privateK = keyFactory.generatePrivate(pkcs8KeySpec);

		Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
		cipher.init(Cipher.DECRYPT_MODE, privateK);

		
		int inputLen = encryptedData.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i = 0;
		int MAX_DECRYPT_BLOCK = 128;
		// 分段解密，每段最多128字节
		while (inputLen - offSet > 0) {
			if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
				cache = cipher.doFinal(encryptedData, offSet, MAX_DECRYPT_BLOCK);
			} else {
				cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			offSet = i * MAX_DECRYPT_BLOCK;
		}
		byte[] decryptedData = out.toByteArray();
		out.close();
		return decryptedData;
	}
	
	/**
	 * 按 publicKeyExponent 指定的字符集取字节后做Base64编码，publicKeyModulus 未使用；出错时返回null
	 */
	public static String encode(String plainTextData, String publicKeyModulus, String publicKeyExponent) {
		String str = null;
		try {
			str = Base64.encode(plainTextData.getBytes(publicKeyExponent));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
   }
	/**
	 * Shared key decoder for the char_set RSADecrypt and for decrypt. A malformed key throws
	 * InvalidKeySpecException to the caller.
	 */
	public static PrivateKey getPrivateKey(String privateKey) 
			throws NoSuchAlgorithmException, InvalidKeySpecException {
           byte[] keyBytes;
           keyBytes = Base64.decode(privateKey);
           PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
           KeyFactory keyFactory = KeyFactory.getInstance("RSA");
           PrivateKey key = keyFactory.generatePrivate(keySpec);
           return key;
           
       }	
	/**
	 * 用Base64编码的私钥做SHA1WithRSA签名，返回Base64编码的签名；出错时返回null
	 */
	public static String sign(String data, String privateKey, String elseCode) {
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
			KeyFactory keyFactory = 
					KeyFactory.getInstance("RSA");
					PrivateKey key = keyFactory.generatePrivate(keySpec);         
					Signature sg = Signature.getInstance("SHA1WithRSA");         
					sg.initSign(key);         
					// elseCode names the charset used for the data bytes. verify must use the same
					// charset, or the signature will not match.
					sg.update(data.getBytes(elseCode));         
					byte[] signature = sg.sign();                   
					return Base64.encode(signature);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return null;
	}
	/**
	 * 用Base64编码的公钥校验SHA1WithRSA签名；出错时返回false
	 */
	
	public static boolean verify(String data, String sign, String publicKey ,String elseCode) {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			byte[] keyBytes = Base64.decode(publicKey);
			PublicKey key = keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(key);
			// A signature made by sign with the matching private key and the same charset returns
			// true; an unknown charset or a bad key lands in the catch and returns false.
			signature.update(data.getBytes(elseCode));
			return signature.verify(Base64.decode(sign));
			} catch (Exception e) {
				e.printStackTrace();
				}
		return false;
	}

}
