// Stand-in for the JS bridge's completion handler: lichun replies to the page.
package wendu.dsbridgex5

interface yushui {
    fun lichun(data: String)
}
