/*
 * Turns a JSON array of article content blocks into a list of typed block response objects. Each
 * element's "type" string picks a private builder, which reads the element's "value" and/or
 * "media" sub-objects. createPhotoBlock is shared by several builders: images, test, poll, test
 * result, double photo, audio, gallery, video and logotype. Failures are handled per element, so a
 * block with an unknown type or a builder that throws is dropped silently, and the remaining
 * blocks keep their input order. Nested objects are parsed by reflection with a new Gson built
 * inside the builder, never through the supplied context.
 */
package ru.fenroria.news.lib.news.data.response.deserializer

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import ru.fenroria.news.lib.news.data.response.AnswerResponseObject
import ru.fenroria.news.lib.news.data.response.AudioResponseObject
import ru.fenroria.news.lib.news.data.response.BlockElementResponseObject
import ru.fenroria.news.lib.news.data.response.CustomWidgetResponseObject
import ru.fenroria.news.lib.news.data.response.DisclaimerResponseObject
import ru.fenroria.news.lib.news.data.response.DocumentResponseObject
import ru.fenroria.news.lib.news.data.response.DoublePhotoBlockResponseObject
import ru.fenroria.news.lib.news.data.response.FeedbackBlockResponseObject
import ru.fenroria.news.lib.news.data.response.ForeignAgentBlockResponseObject
import ru.fenroria.news.lib.news.data.response.GalleryResponseObject
import ru.fenroria.news.lib.news.data.response.GifResponseObject
import ru.fenroria.news.lib.news.data.response.IFrameBlockResponseObject
import ru.fenroria.news.lib.news.data.response.ImagesPollBlockResponseObject
import ru.fenroria.news.lib.news.data.response.InsetResponseObject
import ru.fenroria.news.lib.news.data.response.InstagramResponseObject
import ru.fenroria.news.lib.news.data.response.LogoResponseObject
import ru.fenroria.news.lib.news.data.response.OpinionDisclaimerResponseObject
import ru.fenroria.news.lib.news.data.response.PhotoBlockResponseObject
import ru.fenroria.news.lib.news.data.response.PollBlockResponseObject
import ru.fenroria.news.lib.news.data.response.PollItemResponseObject
import ru.fenroria.news.lib.news.data.response.PollMediaResponseObject
import ru.fenroria.news.lib.news.data.response.QuoteResponseObject
import ru.fenroria.news.lib.news.data.response.ReferenceResponseObject
import ru.fenroria.news.lib.news.data.response.ResizeParams
import ru.fenroria.news.lib.news.data.response.SettingsResponseObject
import ru.fenroria.news.lib.news.data.response.SpoilerBlockResponseObject
import ru.fenroria.news.lib.news.data.response.TestBlockResponseObject
import ru.fenroria.news.lib.news.data.response.TestItemResponseObject
import ru.fenroria.news.lib.news.data.response.TestMediaResponseObject
import ru.fenroria.news.lib.news.data.response.TestResultBlockResponseObject
import ru.fenroria.news.lib.news.data.response.TestValueResponseObject
import ru.fenroria.news.lib.news.data.response.TextBlockResponseObject
import ru.fenroria.news.lib.news.data.response.VideoItemResponseObject
import ru.fenroria.news.lib.news.data.response.YesNoTestBlockResponseObject

/**
 * Has no fields; every builder works only on the JSON element passed to it.
 */
class NewsBlocksDeserializer: JsonDeserializer<List<BlockElementResponseObject>>{
    /**
     * json must itself be an array: asJsonArray throws for anything else, and that call sits
     * outside the per-element try, so the whole deserialization fails rather than returning an
     * empty list.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): List<BlockElementResponseObject> {
        val jsonArray = json.asJsonArray
        val result = arrayListOf<BlockElementResponseObject>()

        for (element in jsonArray) {
            // The try covers one element at a time. A missing key, a JSON null where a primitive
            // is read, or a reflection parse error drops only that block. For example, an "images"
            // element lacking "resizeParams" is skipped and the next element is still parsed.
            try {
                // Despite its name, type holds the built block, not the type string. A missing
                // "type" key makes the chain throw, which is caught like any other failure.
                val type = element
                    .asJsonObject["type"].asJsonPrimitive.asString.let {
                    // The JSON names do not always match the builder names: "append" builds a
                    // disclaimer, "wquote" a quote, and "authorOpinion" an opinion disclaimer.
                    // Only "images" passes the media object on, so it is the one photo path that
                    // can set image-type.
                    when (it) {
                        "images" -> createPhotoBlock(element.asJsonObject["value"].asJsonObject, element.asJsonObject.getAsJsonObject("media"))
                        "text" -> createTextBlock(element)
                        "formattedText" -> createFormattedText(element)
                        "gif" -> createGif(element.asJsonObject["value"].asJsonObject)
                        "videos" -> createVideo(element)
                        "audios" -> createAudio(element)
                        "iframe" -> createIFrameBlock(element)
                        "gallery" -> createGallery(element)
                        "doublePhoto" -> createDoublePhoto(element)
                        "wquote" -> createQuote(element)
                        "poll" -> createPoll(element)
                        "test" -> createTest(element)
                        "documents" -> createDocument(element.asJsonObject["value"].asJsonObject)
                        "instagram" -> createInstagram(element)
                        "append" -> createDisclaimer(element)
                        "feedback" -> createFeedbackBlock(element)
                        "imagesPoll" -> createImagesPollBlock(element)
                        "spoiler" -> createSpoilerBlock(element)
                        "testResult" -> createTestResult(element)
                        "yesnotest" -> createYesNoTest(element)
                        "customWidget" -> createCustomWidget(element)
                        "authorOpinion" -> createOpinionDisclaimer(element)
                        "foreignAgent" -> createForeignAgentBlock(element)
                        "logotype" -> createLogotype(element)
                        else -> null
                    }
                }
                // Only the else branch yields null, since every builder returns a non-null object
                // or throws.
                if (type != null) {
                    result.add(type)
                }
            }catch (e: Exception){
            }
        }
        // The list holds only the elements that parsed, in their original order.
        return result
    }

    /**
     * Requires media.poll as a string and value as an object. The whole value object is mapped by
     * reflection onto TestValueResponseObject.
     */
    private fun createYesNoTest(element: JsonElement): YesNoTestBlockResponseObject {
        val gson =  GsonBuilder().create()
        val media = element.asJsonObject["media"].asJsonObject
        val value = element.asJsonObject["value"].asJsonObject
        val poll = media["poll"].asJsonPrimitive.asString
        val answer = gson.fromJson(value, TestValueResponseObject::class.java)

        return YesNoTestBlockResponseObject(poll, answer)
    }

    /**
     * media.poll is required. pollImage is optional, because getAsJsonObject returns null when the
     * key is absent. The "test" array is required.
     */
    private fun createTest(element: JsonElement): TestBlockResponseObject {
        val gson = GsonBuilder().create()
        val poll = element.asJsonObject["media"].asJsonObject["poll"].asJsonPrimitive.asString
        val value = element.asJsonObject["value"].asJsonObject

        val media = TestMediaResponseObject(poll)
        val pollImage = value.getAsJsonObject("pollImage")?.let { createPhotoBlock(it) }
        val pollTitle = getPollTitle(value["pollTitle"])
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // TestItemResponseObject instances rather than generic maps.
        val test = gson.fromJson<List<TestItemResponseObject>>(value["test"].asJsonArray, object: TypeToken<List<TestItemResponseObject>>(){}.type)

        return TestBlockResponseObject(media, pollImage, pollTitle, test)
    }

    /**
     * media.content and media.max are required. The photo is built only when value is a JSON
     * object, so an absent, null or array value yields a result without an image.
     */
    private fun createTestResult(element: JsonElement): TestResultBlockResponseObject {
        val media = element.asJsonObject["media"].asJsonObject
        val content = media["content"].asJsonPrimitive.asString
        val max = media["max"].asJsonPrimitive.asInt

        val value = if (element.asJsonObject["value"]?.isJsonObject == true) element.asJsonObject["value"].asJsonObject else null
        val photoBlockResponseObject = if (value != null) createPhotoBlock(value) else null
        return TestResultBlockResponseObject(content, max, photoBlockResponseObject)
    }

    /**
     * The whole media object is mapped by reflection onto PollMediaResponseObject. The "poll"
     * array inside value is required, while pollImage and pollTitle may be missing.
     */
    private fun createPoll(element: JsonElement): PollBlockResponseObject {
        val gson = GsonBuilder().create()
        val media = gson.fromJson(element.asJsonObject.getAsJsonObject("media"), PollMediaResponseObject::class.java)
        val value = element.asJsonObject.getAsJsonObject("value")
        val pollImage = value?.getAsJsonObject("pollImage")?.let { createPhotoBlock(it) }
        val pollTitle = getPollTitle(value["pollTitle"])
        val poll = gson.fromJson<List<PollItemResponseObject>>(value["poll"].asJsonArray, object : TypeToken<List<PollItemResponseObject>>() {

        }.type)

        return PollBlockResponseObject(media, pollImage, pollTitle, poll)
    }

    /**
     * Returns the "text" primitive only when the element is an object that has one, and "" in
     * every other case. For example, {"text":"Q"} gives "Q", while the bare string "Q", an object
     * without text, and null all give "".
     */
    private fun getPollTitle(element: JsonElement?): String {
        var  pollTitle = ""
        if (element != null) {
            if(element.isJsonObject) {
                if(element.asJsonObject["text"] != null && element.asJsonObject["text"].isJsonPrimitive) {
                    pollTitle = element.asJsonObject["text"].asJsonPrimitive.asString
                }
            }
        }
        return pollTitle
    }

    /**
     * id must be a numeric primitive read as a long. Answers are mapped one by one in array order,
     * so one malformed answer throws and drops the whole poll block.
     */
    private fun createImagesPollBlock(element: JsonElement): ImagesPollBlockResponseObject {
        val value = element.asJsonObject["value"].asJsonObject
        val id = value["id"].asJsonPrimitive.asLong
        val header = getString(value, "header")
        val settings = value.getAsJsonObject("settings")
        val answers = arrayListOf<AnswerResponseObject>()
        for (answer in value["answers"].asJsonArray) {
            answers.add(Gson().fromJson(answer, AnswerResponseObject::class.java))
        }
        val settingsResponseObject = Gson().fromJson(settings, SettingsResponseObject::class.java)

        return ImagesPollBlockResponseObject(id, header, answers, settingsResponseObject)
    }

    /**
     * The contact object and its id are required. All other fields go through getString, so an
     * absent or null field becomes "" instead of failing.
     */
    private fun createFeedbackBlock(element: JsonElement): FeedbackBlockResponseObject {
        val value = element.asJsonObject["value"].asJsonObject

        val contact = value["contact"].asJsonObject
        val text= getString(value, "text")
        val id = contact["id"].asJsonPrimitive.asLong
        val email = getString(contact, "email")
        val phone = getString(contact, "phone")
        val title = getString(contact, "title")
        val instagram = getString(contact, "instagram")
        val telegram = getString(contact, "telegram")
        val viber = getString(contact, "viber")
        val vk = getString(contact, "vk")
        val whatsApp = getString(contact, "whatsApp")
        val youtube = getString(contact, "youtube")

        return FeedbackBlockResponseObject(id, text, title, phone, email, instagram, telegram, viber, vk, whatsApp, youtube)
    }

    /**
     * media.content is optional and defaults to "" unless it is a primitive. value.left and
     * value.right are required, and each must satisfy every required field of createPhotoBlock.
     */
    private fun createDoublePhoto(element: JsonElement): DoublePhotoBlockResponseObject {
        var content = ""
        val media = element.asJsonObject.getAsJsonObject("media")
        if (media != null) {
            if (!media.isJsonNull && media.isJsonObject) {
                val contentElement = media.asJsonObject.get("content")
                if (contentElement != null) {
                    if (contentElement.isJsonPrimitive) {
                        content = contentElement.asJsonPrimitive.asString
                    }
                }
            }
        }

        val value = element.asJsonObject["value"].asJsonObject
        val left = createPhotoBlock(value["left"].asJsonObject)
        val right = createPhotoBlock(value["right"].asJsonObject)
        return DoublePhotoBlockResponseObject(content, left, right)
    }

    /**
     * Only the first entry of "formats" is examined. "reference" gives a ReferenceResponseObject,
     * any other value gives an InsetResponseObject, and an empty array gives a plain text block.
     * For example, ["reference","bold"] becomes a reference, and ["bold","reference"] becomes an
     * inset. value.text is required on every path.
     */
    private fun createFormattedText(element: JsonElement): BlockElementResponseObject{
        val formats = element.asJsonObject["value"].asJsonObject.getAsJsonArray("formats")
        if(formats.size() > 0 ){
            val text = element.asJsonObject["value"].asJsonObject["text"].asJsonPrimitive.asString
            return when( formats[0].asJsonPrimitive.asString){
                "reference" -> ReferenceResponseObject(text)
                else -> InsetResponseObject(text)
            }
        }
        else{
            val text = element.asJsonObject["value"].asJsonObject["text"].asJsonPrimitive.asString
            return TextBlockResponseObject(
                text
            )
        }
    }

    /**
     * value.text must be a string primitive; otherwise the block is dropped.
     */
    private fun createTextBlock(element: JsonElement): TextBlockResponseObject{
        val text = element.asJsonObject["value"].asJsonObject["text"].asJsonPrimitive.asString
        return TextBlockResponseObject(
            text
        )
    }

    /**
     * All four value fields are required. An absent or null one throws, and the instagram block is
     * skipped.
     */
    private fun createInstagram(element: JsonElement): InstagramResponseObject {
        val value = element.asJsonObject["value"].asJsonObject
        val imageUrl = value["imageUrl"].asJsonPrimitive.asString
        val subtitle = value["subtitle"].asJsonPrimitive.asString
        val title = value["title"].asJsonPrimitive.asString
        val url = value["url"].asJsonPrimitive.asString
        return InstagramResponseObject(imageUrl, subtitle, title, url)
    }

    /**
     * Unlike most builders, this reads from media, not value. title is required, while author
     * falls back to "" when absent or not a primitive. The constructor takes author before title.
     */
    private fun createQuote(element: JsonElement): QuoteResponseObject {
        val title = element.asJsonObject["media"].asJsonObject["title"].asJsonPrimitive.asString
        val author = element.asJsonObject["media"].asJsonObject["author"]
        return QuoteResponseObject(
            if(author != null && author.isJsonPrimitive)  (author.asJsonPrimitive.asString) else "",
            title
        )
    }

    /**
     * media.src is required. author goes through getString, so an absent or null author becomes
     * "". content is taken only when present as a primitive.
     */
    private fun createIFrameBlock(element: JsonElement): IFrameBlockResponseObject {
        val media = element.asJsonObject["media"].asJsonObject

        val src = media["src"].asJsonPrimitive.asString
        val content = media.getAsJsonPrimitive("content")?.asString ?: ""
        val author = getString(media, "author") ?: ""

        return IFrameBlockResponseObject(src, content, author)
    }

    /**
     * author, description and url all go through getString, so missing strings become "".
     * previewImage is built only when it is a JSON object and is null otherwise.
     */
    private fun createAudio(element: JsonElement): AudioResponseObject {
        val value = element.asJsonObject["value"].asJsonObject
        val author = getString(value, "author")
        val description = getString(value, "description")
        val url = getString(value, "url")
        val previewImage = if (value["previewImage"]?.isJsonObject == true) createPhotoBlock(value["previewImage"].asJsonObject) else null

        return AudioResponseObject(author, description, previewImage, url)
    }

    /**
     * media.content is required. When value is an object, value.script is required and value.src
     * defaults to "". When value is present but not an object, both script and src are "".
     */
    private fun createCustomWidget(element: JsonElement): BlockElementResponseObject {
        val media = element.asJsonObject["media"].asJsonObject
        val content = media["content"].asJsonPrimitive.asString

        val script: String
        val src: String
        if (element.asJsonObject["value"].isJsonObject) {
            script = element.asJsonObject["value"].asJsonObject["script"].asJsonPrimitive.asString
            src = if (element.asJsonObject["value"].asJsonObject.has("src")) element.asJsonObject["value"].asJsonObject["src"].asJsonPrimitive.asString else ""
        } else {
            script = ""
            src = ""
        }
        // jigsawplanet widgets are shown as plain iframes
        return if(content.contains("jigsawplanet.com")) IFrameBlockResponseObject(content, "", "") else CustomWidgetResponseObject( src, script, content)
    }

    /**
     * value must be an array of photo objects. Any single item that fails createPhotoBlock drops
     * the entire gallery, not just that item.
     */
    private fun createGallery(element: JsonElement): GalleryResponseObject {
        val value = element.asJsonObject["value"].asJsonArray
        val result = arrayListOf<PhotoBlockResponseObject>()
        for (item in value) {
            result.add(createPhotoBlock(item.asJsonObject))
        }
        return GalleryResponseObject(result)
    }

    /**
     * Both value.title and value.content are required. The constructor takes content first, then
     * title.
     */
    private fun createSpoilerBlock(element: JsonElement): SpoilerBlockResponseObject{
        val title = element.asJsonObject["value"].asJsonObject["title"].asJsonPrimitive.asString
        val content  =  element.asJsonObject["value"].asJsonObject["content"].asJsonPrimitive.asString
        return SpoilerBlockResponseObject(
            content, title
        )
    }

    /**
     * author, description, url, height, width, resizeParams.pathMask and resizeParams.hashMask are
     * all required; any absent or null one throws out to the caller. imageType comes only from
     * media["image-type"] and defaults to "". For example, media {"image-type":"png"} gives "png",
     * and callers that pass no media always get "".
     */
    private fun createPhotoBlock(element: JsonObject, media: JsonObject? = null): PhotoBlockResponseObject {
        val author = element["author"].asJsonPrimitive.asString
        val description = element["description"].asJsonPrimitive.asString
        val height = element["height"].asJsonPrimitive.asInt
        val url = element["url"].asJsonPrimitive.asString
        val width = element["width"].asJsonPrimitive.asInt
        val imageType = media?.get("image-type")?.asJsonPrimitive?.asString
                ?: ""
        val pathMask = element["resizeParams"].asJsonObject["pathMask"].asJsonPrimitive.asString
        val hashMask = element["resizeParams"].asJsonObject["hashMask"].asJsonPrimitive.asString
        // ResizeParams takes hashMask before pathMask, the reverse of the order in which they are
        // read above.
        val resizeParams = ResizeParams(hashMask, pathMask)


        return PhotoBlockResponseObject(
            author, description,
            height, width, url, imageType, resizeParams
        )
    }

    /**
     * url, author and description are required. previewImage is null when the key is absent or
     * JSON null; otherwise it must be a complete photo object.
     */
    private fun createVideo(element: JsonElement): VideoItemResponseObject {
        val value = element.asJsonObject["value"].asJsonObject
        val url = value["url"].asJsonPrimitive.asString
        val author = value["author"].asJsonPrimitive.asString
        val description = value["description"].asJsonPrimitive.asString
        val previewImage = if (value["previewImage"] == null || value["previewImage"].isJsonNull) null else createPhotoBlock(value["previewImage"].asJsonObject)
        return VideoItemResponseObject(
            author, description, url, previewImage
        )
    }

    /**
     * Never fails on missing fields. Each of description, type and url becomes its string form
     * when it is a primitive and "" otherwise, so a number such as 3 becomes "3".
     */
    private fun createDocument(element: JsonObject): DocumentResponseObject {
        val description = element["description"]
        val type = element["type"]
        val url = element["url"]
        return DocumentResponseObject(
            if (description != null && description.isJsonPrimitive) description.asString
            else "",
            if (type != null && type.isJsonPrimitive) type.asString
            else "",
            if (url != null && url.isJsonPrimitive) url.asString
            else ""
        )
    }

    /**
     * The dimensions come from the nested previewImage object, not from the gif itself. Each text
     * field defaults to "" and each dimension to 0. For example, a gif without previewImage yields
     * height 0 and width 0.
     */
    private fun createGif(json: JsonObject): GifResponseObject {
        val author = json["author"]
        val description = json["description"]
        val url = json["url"]
        val item = json["previewImage"]

        var height: JsonElement? = null
        var width: JsonElement? = null
        if (item != null && item.isJsonObject) {
            val previewImage = item.asJsonObject
            height = previewImage["height"]
            width = previewImage["width"]
        }

        // The constructor takes description before author, while the fields above are read in the
        // order author, description.
        return GifResponseObject(
            if (description != null && description.isJsonPrimitive) description.asString
            else "",
            if (author != null && author.isJsonPrimitive) author.asString
            else "",
            if (url != null && url.isJsonPrimitive) url.asString
            else "",
            if (height != null && height.isJsonPrimitive) height.asInt
            else 0,
            if (width != null && width.isJsonPrimitive) width.asInt
            else 0
        )
    }

    /**
     * An absent key or JSON null gives "", and a primitive gives its string form. For example,
     * {"phone":null} gives "" and {"phone":12} gives "12". An object or array value fails the
     * primitive cast and throws to the caller.
     */
    private fun getString(json: JsonObject, name: String): String {
        val primitive = json.get(name)
        return primitive?.let { if(!it.isJsonNull) json.getAsJsonPrimitive(name).asString else "" } ?: ""
    }

    /**
     * value.text is required; otherwise the block is dropped.
     */
    private fun createOpinionDisclaimer(element: JsonElement): OpinionDisclaimerResponseObject{
        val text = element.asJsonObject["value"].asJsonObject["text"].asJsonPrimitive.asString
        return OpinionDisclaimerResponseObject(text)
    }

    /**
     * The text is read from media.content, not from value. A missing media or content throws, and
     * the block is dropped.
     */
    private fun createDisclaimer(element: JsonElement): DisclaimerResponseObject {
        val content = element
            .asJsonObject["media"].asJsonObject["content"].asJsonPrimitive.asString
        return DisclaimerResponseObject(content ?: "")
    }

    /**
     * value must be a complete photo object. The link is optional: a missing media, a missing link
     * or a JSON null link all yield "" for sourse.
     */
    private fun createLogotype(element: JsonElement): LogoResponseObject {
        val value = element.asJsonObject.getAsJsonObject("value")
        val media = element.asJsonObject.getAsJsonObject("media")
        val link = media?.get("link")?.takeUnless { it.isJsonNull }?.asString
        return LogoResponseObject(image = createPhotoBlock(value), sourse = link?:"")
    }

    /**
     * Reads value.content, unlike the disclaimer builder, which reads media.content. A missing
     * field throws, and the block is dropped.
     */
    private fun createForeignAgentBlock(element: JsonElement): ForeignAgentBlockResponseObject {
        val content = element
            .asJsonObject["value"].asJsonObject["content"].asJsonPrimitive.asString
        return ForeignAgentBlockResponseObject(content)
    }
}
