// Plain stand-in for the ads and billing library's configuration: only the ads provider choice.
package com.telriro.premiumhelper.configuration

class Configuration {
    enum class AdsProvider { ADMOB, APPLOVIN }
}
