/*
 * Holds the AlertApi that the per-call alert extension functions go through.
 */
package network.alert

import network.BaseRepository

class AlertRepository(val api: AlertApi) : BaseRepository(){

}
