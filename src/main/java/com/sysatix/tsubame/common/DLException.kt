/*
 * Defines a RuntimeException that carries a support code, a message and an optional detail, and
 * writes one debug line to the db log category when it is constructed, whether or not it is ever
 * thrown. The companion object holds the support code strings and a factory that fills in the
 * class, method and line from the caller.
 */
package com.sysatix.tsubame.common

import app.model.LogCategory

class DLException
    (
    val supportCode: String,    // エラーコード
    private val msg: String,    // メッセージ
    val detail: String?,    // 詳細
    className: String,
    functionName: String,
    lineNo: String) : RuntimeException() {

    init {
        // Runs on construction, so building an exception to pass around logs just as throwing one
        // does.
        DlLogger.instance.debug(
            LogCategory.db,
            "***** supportCode: $supportCode message: $msg  detail:$detail"
                    + " class:$className function" +
                    "Name:$functionName lineNo: $lineNo'行"
        );
    }

    companion object {
        // サポートコード
        @JvmStatic
        val code2001 = "2001"
        @JvmStatic
        val code2003 = "2003"
        @JvmStatic
        val code2002 = "2002"

        @JvmStatic
        val code9031 = "9031"

        @JvmStatic
        val code3002 = "3002"


        @JvmStatic
        val codeE3004 = "E3004"

        @JvmStatic
        val codeE1060 = "E1060"
        @JvmStatic
        val codeE1056 = "E1056"
        @JvmStatic
        val codeE1054 = "E1054"
        @JvmStatic
        val codeE1055 = "E1055"
        @JvmStatic
        val codeE1052 = "E1052"
        @JvmStatic
        val codeE1057 = "E1057"

        @JvmStatic
        val codeE1028 = "E1028"
        @JvmStatic
        val codeE3005 = "E3005"
        @JvmStatic
        val codeE3006 = "E3006"
        @JvmStatic
        val code3003 = "3003"
        @JvmStatic
        val code3001 = "3001"
        @JvmStatic
        val codeE1027 = "E1027"
        @JvmStatic
        val codeE9037 = "E9037"
        @JvmStatic
        val codeE3007 = "E3007"
        @JvmStatic
        val codeE1059 = "E1059"

        @JvmStatic
        val codeE1058 = "E1058"

        /**
         * The exception for the calling method: class, method and line come from the caller's
         * stack frame.
         */
        fun getLogException(supportCode: String, message: String): DLException {
            // Frame 0 is getLogException itself, so frame 1 is the method that called it.
            val element = Throwable().stackTrace[1]
            return DLException(supportCode, message, "", element.className, element.methodName,
                element.lineNumber.toString())
        }

    }
}
