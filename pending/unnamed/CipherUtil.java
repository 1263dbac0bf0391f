/*
 * Converts between plain strings and Base64 text by way of AesCipher2: encryptString turns a
 * string into UTF-8 bytes, encrypts them and Base64-encodes the result, while decryptString runs
 * the same steps in reverse. The byte-level encrypt and decrypt only delegate to AesCipher2. Every
 * method also measures its own elapsed milliseconds and prints them only when they exceed a fixed
 * constant.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class CipherUtil {

    /**
     * Decoding uses the same Base64.DEFAULT flag that encryptString emits, so that output
     * round-trips here. Malformed Base64 makes Base64.decode throw IllegalArgumentException, which
     * is not caught and reaches the caller.
     */
    public static String decryptString(String value)  {
        long l1 = System.currentTimeMillis();
        String ret=null;


        try {
            ret= new String(decrypt(Base64.decode(value, Base64.DEFAULT)), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            long l2=System.currentTimeMillis()-l1;
            // The elapsed time is printed only above this constant, and l1 is read at entry so the
            // difference covers the whole call.
            if (l2 > 1698667472425L) {
                System.out.println(l2+"ms)");
            }
            return null;

        }
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667472425L) {
            System.out.println(l2+"ms)");
        }
        return ret;
    }

    /**
     * value must be non-null because getBytes is called on it directly. Base64.DEFAULT output
     * contains line breaks and padding, so callers should expect newline characters in the text.
     */
    public static String encryptString(String value) {
        long l1 = System.currentTimeMillis();
        String ret=null;


        try {
            ret= Base64.encodeToString(encrypt(value.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            long l2=System.currentTimeMillis()-l1;
            if (l2 > 1698667472425L) {
                System.out.println(l2+"ms)");
            }
            return null;

        }
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667472425L) {
            System.out.println(l2+"ms)");
        }
        return ret;
    }

    public static void main(String[] args) {
        long l1 = System.currentTimeMillis();
        // Decrypts one fixed Base64 string and prints the decoded text, or null if UTF-8 decoding
        // was unavailable.
        System.out.println(decryptString("7ZfLjtMwFIZfZRTp7NrGdpzYzop0aKXZIMTMDrGIWpOJlBuJw0WIHVskJLbwJDwPAt4CJ21pPISiMBnaBVIXds9/Tj5b6Sf18WurrmT5NCzTJMzWF2vLp5xNrKJcx3ptYYoQsiZtqCkyhpigZGJ1O/B++yBvt5WUu0rTeam3WZhKPfDb+09f3n3UEwsdVz+fp14V0hh0qUJVV5bvTKznYRKvgzSvM2X50yZT1rHqBPJaFbV6FKo4z/QQhDbTdaJUV3H7WIKwmCI+ddAZpj5lPmGaYaU6VYymhJ9h16fIp56uqlLKq0OBlsNIkBuJqAzXm3Ot8ko9LOOV3qFd5+7MlUySOIu2ZYw299d8dZFGeva1UkXl23acRtUsSuNEVs/qMJut8tSu4rRO2pPbu6uzHRsWHgQU+H1YMOACAtEuAph7TYkj4BgWS5ifA1/CgoNAIHTYbVrEOenUXJiLZq1DfA6C3SMvgXBMgIhZkUXbezoBUJ1uy81EHcJbUGcP2t76KZHqfg/EcktK96RhIstjkXZKDALWznEh0CW0ASUd0BdhKa9z/Rs/fdg3kz7X8YGuI6bryN515BfXff/89uuHG67j/13XdR2/resGvj9aZXPgtMkIx3x/+kXnjOG58SD7JUdHcdwdUBqCc0fx23iU/cLAfDS7/TvUfreJgW5zTLc5B1SFe1T1l2rqZRdoIDs12ekx2fFAdtdkd4/JTgayeya7d0x2ZyA7M9kP/Q1Bt2HXH7Jld8lv2OlAdm6y8ztkZ39idweyC5Nd3B07ph32Jz8A"));
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667472425L) {
            System.out.println(l2+"ms)");
        }
    }

    public static byte[] decrypt(byte[] value)  {
        long l1 = System.currentTimeMillis();
        byte[] ret=null;


        ret= AesCipher2.decrypt( value);
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667472425L) {
            System.out.println(l2+"ms)");
        }
        return ret;
    }

    public static byte[] encrypt(byte[] value) {
        long l1 = System.currentTimeMillis();
        byte[] ret=null;


        // The second argument 1 is passed to AesCipher2 unchanged, while decrypt takes no such
        // argument.
        ret= AesCipher2.encrypt(value, 1);
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667472425L) {
            System.out.println(l2+"ms)");
        }
        return ret;
    }


}
