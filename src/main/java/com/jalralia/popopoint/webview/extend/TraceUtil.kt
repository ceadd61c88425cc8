/*
 * Parses a page's HTML with Jsoup and, given that page's URL, reads a cart total and a login state
 * from it. parseHTML must run first, since both extractors read the stored document.
 * checkCartEvent matches the URL against CART_LIST to pick one of two page layouts, and each
 * layout returns a Cart with the raw total text and a login flag.
 */
package com.jalralia.popopoint.webview.extend

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.TextNode
import timber.log.Timber

class TraceUtil {

    /**
     * Stays null until parseHTML runs. The extractors read whichever page was parsed last, so it
     * must belong to the URL checked.
     */
    private var htmlDocumented: Document? = null

    fun parseHTML(html: String) {
        htmlDocumented = Jsoup.parse(html)
    }

    /**
     * @return Cart data class or null
     */
    fun checkCartEvent(url: String): Cart? {
        Timber.e(url)
        // When no prefix matches, checkCartType gives -1, which falls to else and returns null.
        return when (checkCartType(url)) {
            in 0..3 -> checkCartTypeA()
            4 -> checkCartTypeB()
            else -> {
                Timber.e("TRACE UTIL NOT HANDLE THIS URL!!")
                null
            }
        }
    }

    fun checkCartType(url: String) = CART_LIST.indexOfLast { it in url }

    fun checkOrderType(url: String) = ORDER_URL_LIST.indexOfLast { it in url }

    private fun checkCartTypeA(): Cart {
        Timber.e("checkCartTypeA---")

        // Gives an empty total if no document is parsed or the span has no leading text node.
        val totalAmount =
            (htmlDocumented?.select("#cart-detail-list")
                ?.select(".total-should-pay")?.select("span")?.last()
                ?.childNodes()?.firstOrNull() as? TextNode)?.text() ?: ""

        // Any missing element on the lookup path gives false.
        val isLogin = (htmlDocumented?.select("div.user-login-block")?.first()
            ?.child(0)?.child(0)?.lastElementSibling()?.text()
            ?.contains("已登入")) ?: false
        return Cart(totalAmount, isLogin)
    }

    private fun checkCartTypeB(): Cart {
        Timber.e("checkCartTypeB---")
        val totalAmount =
            htmlDocumented?.select("input#total_amount")
                ?.attr("value") ?: ""

        // Login is the inverse of the button text holding the marker. A missing button or missing
        // document counts as logged in.
        val isLogin = htmlDocumented?.select("a.btn.login-btn-v2")?.first()?.text()?.contains("會員登入")?.not() ?: true
        return Cart(totalAmount, isLogin)
    }

    /**
     * Checks the other direction: it returns the first prefix that contains the whole URL.
     */
    fun whichShopCart(url: String) = CART_LIST.firstOrNull { it.contains(url) }

    data class Cart(val totalAmount: String, val isLogin: Boolean)

    companion object {
        // Cart page prefixes; indices 0..3 use layout A, index 4 uses layout B
        val CART_LIST = listOf(
            "https://merchant-one.example/carts/",
            "https://merchant-two.example/carts/",
            "https://merchant-three.example/carts/",
            "https://merchant-four.example/carts",
            "https://merchant-five.example/cart"
        )

        /**
         * Listed in the same merchant order as CART_LIST.
         */
        val ORDER_URL_LIST =
            listOf(
                "https://merchant-one.example/orders/",
                "https://merchant-two.example/orders",
                "https://merchant-three.example/orders/",
                "https://merchant-four.example/orders/",
                "https://merchant-five.example/orders/"
            )
    }
}
