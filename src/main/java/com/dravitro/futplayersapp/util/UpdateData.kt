/*
 * Downloads a user's account, login token, player record and positions, plus the classifier and
 * country reference data, from the web service, and rewrites the local tables with them.
 * udpateUserData stores the user first. It then logs in with that user's login and password and
 * hands the returned token to both the WebService instance and the shared Retrofit interceptor.
 * After that it fetches the player. updateData clears four tables and saves each parent row
 * followed by its children. Every saved record is marked Action.Insert, and neither method catches
 * exceptions.
 */
package com.dravitro.futplayersapp.util

import android.content.Context
import android.util.Log

import com.dravitro.futplayersapp.App
import com.dravitro.futplayersapp.data.DCity
import com.dravitro.futplayersapp.data.DClassifier
import com.dravitro.futplayersapp.data.DClassifierType
import com.dravitro.futplayersapp.data.DCountry
import com.dravitro.futplayersapp.data.DPlayer
import com.dravitro.futplayersapp.data.DPlayerPosition
import com.dravitro.futplayersapp.data.DToken
import com.dravitro.futplayersapp.data.DUser
import com.dravitro.futplayersapp.data.remote.RetrofitInstance
import com.dravitro.futplayersapp.entity.PlayerPosition
import com.dravitro.futplayersapp.entity.User
import com.dravitro.futplayersapp.entity.WsLogin
import com.dravitro.futplayersapp.legacy.Action
import com.dravitro.futplayersapp.service.WebService

class UpdateData {


    @Throws(Exception::class)
    fun udpateUserData(context: Context, id: Long) : User {
        val ws = WebService(context)
        val dToken = DToken(context)
        val dUser = DUser(context)
        val dPlayer = DPlayer(context)
        val dPlayerPosition = DPlayerPosition(context)


        // The same id is later passed to getPlayer, so it identifies both the user and the player.
        val user : User = ws.getUser(id)

        user.action = Action.Insert
        dUser.clean()
        dUser.save(user)

        val login = WsLogin()
        login.username = user.login
        login.password = user.password
        // The credentials come from the user just returned by the service, not from anything
        // entered locally.
        val token = ws.postLogin(login)

        token.action = Action.Insert
        dToken.clean()
        dToken.save(token)
        ws.setToken(token.token)
        // The token is set on both objects before getPlayer is called below.
        RetrofitInstance.tokenInterceptor.setToken(token.token)

        //Jugador
        user.player = ws.getPlayer(id)
        user.player.action = Action.Insert
        dPlayer.clean()
        dPlayer.save(user.player)

        // The table is cleared once before the loop, so an empty collectionPosition leaves it
        // empty.
        dPlayerPosition.clean()
        for (posicion in user.player.collectionPosition) {
            val playerPosition = PlayerPosition()
            // The row links a place (the position's id) to the player, and the id is left null.
            playerPosition.id = null
            playerPosition.placeIdc = posicion.id
            playerPosition.playerId = user.player.id
            playerPosition.action = Action.Insert

            dPlayerPosition.save(playerPosition)
        }

        Log.d(App.tag,"Usuario: $user")
        Log.d(App.tag,"Player: ${user.player}")

        return user

    }


    @Throws(Exception::class)
    fun updateData(context : Context) {
        val ws = WebService(context)

        // Both lists are fetched before any table is cleared, so a failed request leaves the
        // stored data as it was.
        val listClassifierType = ws.getClassifiers()
        val listCountry = ws.getCountries()

        val openHelper = DClassifierType(context)
        val dClassifier = DClassifier(context)
        val dCountry = DCountry(context)
        val dCity = DCity(context)

        dClassifier.clean()
        openHelper.clean()
        dCountry.clean()
        dCity.clean()

        for (classifiertType in listClassifierType)	{
            classifiertType.action = Action.Insert
            openHelper.save(classifiertType)

            for (classifier in classifiertType.collectionClassifier) {
                classifier.action = Action.Insert
                dClassifier.save(classifier)
            }
        }

        for (country in listCountry)	{
            country.action = Action.Insert
            dCountry.save(country)

            for (city in country.collectionCity) {
                city.action = Action.Insert
                dCity.save(city)
            }
        }

        // The count is for classifier types only; countries, classifiers and cities are not
        // counted.
        Log.d(App.tag,"Datos actualizados " + listClassifierType.size)

    }

}
