package app.shared.core.models

import com.syrerex.connect.data.app.AppUpdateVersion

/** An app version name, such as "2.4.1". */
typealias AppVersion = AppUpdateVersion
