/*
 * Prepares the Azure sign-in configuration for the apps that support it. The bundled JSON for the
 * current package is read from a raw resource, given a redirect_uri built from the app's signing
 * certificate, and written to azure_config.json in the files directory. AzureSso, reached through
 * instance, builds a throwaway AzureAuthConfig on each call, so getConfigFile rewrites the file
 * every time. Packages other than the two handled ones throw a RuntimeException rather than
 * getting a default.
 */
package app.common

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import com.guudjob.qpeople.BuildConfig
import com.guudjob.qpeople.R
import com.welmelio.guudjob.Guudjob
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.StringWriter
import java.net.URLEncoder
import java.security.MessageDigest
import org.json.JSONObject

class AzureAuthConfig(private val context: Context) {
    companion object {
        @JvmField
        val instance = AzureSso()
    }

    class AzureSso {
        fun isSupported(): Boolean {
            return Guudjob.isIndra() || Guudjob.isCepsa()
        }

        fun getConfigFile(context: Context): File {
            return AzureAuthConfig(context).createConfigFile()
        }

        /**
         * The Azure application id ("client_id") of this app's bundled config; like getConfigFile,
         * only the supported apps have one.
         */
        fun getClientId(): String =
            JSONObject(getConfigFile(Guudjob.getInstance()).readText()).getString("client_id")

        /**
         * Requires both a release build and a supported package, so a debug build of a supported
         * app returns false.
         */
        fun isReleaseEnabled(): Boolean = BuildConfig.BUILD_TYPE == "release" && isSupported()

        fun getAppName(): String {
            return when (Guudjob.getAppId()) {
                "com.guudjob.indra" -> "indra"
                "com.guudjob.cepsa" -> "cepsa"
                else -> {
                    throw RuntimeException("This app identifier is not configured for Azure SSO")
                }
            }
        }
    }

    /**
     * getAppName branches on the same two identifiers, so adding a package means adding a branch
     * in both places.
     */
    private fun createConfigFile(): File {
        val rawResource = when (Guudjob.getAppId()) {
            "com.guudjob.indra" -> R.raw.azure_auth_config_indra
            "com.guudjob.cepsa" -> R.raw.azure_auth_config_cepsa_produccion
            else -> throw RuntimeException("This app identifier is not configured for Azure SSO")
        }

        val jsonConfig = readRawResource(rawResource)

        return writeConfigFile(jsonConfig)
    }

    private fun readRawResource(resourceId: Int): String {
        val resourceStream = context.resources.openRawResource(resourceId)

        // use closes the resource stream even if reading throws; the text is decoded as UTF-8 in
        // 1024-char chunks until read returns -1.
        resourceStream.use {
            val sb = StringWriter()

            val buffer = CharArray(1024)
            val reader = BufferedReader(InputStreamReader(it, "UTF-8"))

            var n = reader.read(buffer)

            while (n != -1) {
                sb.write(buffer, 0, n)
                n = reader.read(buffer)
            }

            return sb.toString()
        }
    }

    private fun getSignatureHash(): String {
        val info =
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        if (info.signatures.isNotEmpty()) {
            val signature = info.signatures[0]
            // "SHA" selects SHA-1, and only the first signing certificate is hashed.
            val messageDigest = MessageDigest.getInstance("SHA")
            messageDigest.update(signature.toByteArray())
            // Base64.DEFAULT ends its output with a line break, which trim removes so it cannot
            // end up inside the redirect URI.
            return Base64.encode(messageDigest.digest(), Base64.DEFAULT).toString(Charsets.UTF_8)
                .trim()
        }
        throw RuntimeException("Couldn't find hash key for app")
    }

    private fun buildRedirectUri(): String {
        // Base64 output can contain '+', '/' and '=', which URL encoding turns into %2B, %2F and
        // %3D, so the hash stays a single path segment.
        val sig = URLEncoder.encode(getSignatureHash(), "utf-8")
        return "msauth://${Guudjob.getAppId()}/$sig"
    }

    private fun writeConfigFile(jsonConfig: String): File {
        val cacheFileName = "azure_config.json"
        val configFile = File(context.filesDir, cacheFileName)
        val fos = FileOutputStream(
            configFile
        )

        try {
            val json = JSONObject(jsonConfig)
            val redirectUri = buildRedirectUri()
            val clientProperties = json
            // clientProperties is the same object as json, and any redirect_uri already in the
            // bundled JSON is replaced by the computed one.
            clientProperties.put("redirect_uri", redirectUri)

            fos.write(clientProperties.toString().toByteArray())
        } finally {
            fos.close()
        }
        return configFile
    }
}
