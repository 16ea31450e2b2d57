package com.sysatix.tsubame.aws

import com.sysatix.tsubame.common.DLSharedPreference

/**
 * AWSの設定値
 */
object DLAWSConst {

    // リージョン
    const val region = "ap-northeast-1"

    /**
     * 引き受けるロールのARN。サーバーから受け取ったCognito情報のうち、現在のストレージ種別のもの
     */
    val roleArn: String
        get() = DLSharedPreference.awsInfo.awsInfo(DLAWSS3.type)?.arn ?: ""
}
