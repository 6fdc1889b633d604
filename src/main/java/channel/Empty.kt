/*
 * Wraps any value, including null, and prints it as Empty[value].
 */
package channel

class Empty(@JvmField val value: Any?) 
{
    
    override fun toString(): String {
        return "Empty[$value]"
    }
}
