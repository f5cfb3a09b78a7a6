/*
 * Upgrades a Realm schema one step at a time, from any older schema version to the current one.
 * migrate walks a chain of if-blocks, each guarded by one version number. Each block edits the
 * schema and then increments the local version, so the next block runs in the same call: a
 * database at version 3 passes through every block from 3 upward. Classes are created before other
 * classes link to them, and classes this code does not create are looked up by name. Two blocks
 * also branch on the appVersion given to the constructor, and the companion holds the per-object
 * helper used by the step 11 transform.
 */
package unnamed

import io.realm.DynamicRealm
import io.realm.DynamicRealmObject

/**
 * appVersion is read only by the version 0 and version 8 blocks, where it selects extra schema
 * changes.
 */
class RealmMigrationSteps(private val appVersion: Int) : SchemaMigration {

    /**
     * Every instance equals every other whatever its appVersion, and hashCode returns the constant
     * 19 to match, so comparisons that include the migration treat separate instances as the same.
     */
    override fun equals(other: Any?) = other is RealmMigrationSteps

    override fun hashCode() = 19

    /**
     * version is copied into a var because each block advances it. Lookups written with ?. skip a
     * class that is absent. Each !! on a referenced class throws a NullPointerException if that
     * class is missing, which aborts the migration.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema = realm.schema
        var version = oldVersion

        // 1
        if (version == 0L) {
            // Adds columns to existing classes. A missing DoublePhotoStoredObject or
            // LogoStoredObject is skipped, but the logo link requires PhotoStoredObject to exist.
            val doublePhoto = schema.get("DoublePhotoStoredObject")
            doublePhoto?.addField("description", String::class.java)

            val logo = schema.get("LogoStoredObject")
            logo?.addRealmObjectField("image", schema.get("PhotoStoredObject")!!)

            // TrafficStoredObject is created only for appVersion 66 and only when absent, so a
            // schema that already has it is left as it is rather than created a second time.
            if (appVersion == 66) {
                if (schema.get("TrafficStoredObject") == null) {
                    schema.create("TrafficStoredObject")
                            .addField("color", String::class.java)
                            .addField("score", String::class.java)
                            .addField("link", String::class.java)
                }
            }

            version++
        }

        // 2
        if (version == 1L) {
            // GifStoredObject is created without an existence check and then linked from
            // BlockElement below, so creation has to come first. Int::class.java is the primitive
            // int, which Realm stores as a required field.
            val gif = schema.create("GifStoredObject")
            gif.addField("author", String::class.java)
                .addField("description", String::class.java)
                .addField("source", String::class.java)
                .addField("height", Int::class.java)
                .addField("width", Int::class.java)

            // Calls b with the listed field names on each of these classes that exists; missing
            // classes are skipped.
            schema.get("DigestMetaStoredObject")?.b("rubricName")
            val path = schema.get("PathStoredObject")
            path?.b("rubricName")
            path?.b("path")
            path?.b("type")
            schema.get("PhotoOfTheDayStoredObject")?.b("rubricName")
            schema.get("VideoOfTheDayStoredObject")?.b("rubricName")

            schema.get("BlockElement")?.addRealmObjectField("gif", schema.get("GifStoredObject")!!)

            version++
        }

        // 3
        if (version == 2L) {
            // Same pattern as most later blocks: create the new class, then give BlockElement a
            // link field to it, which works only after the create.
            schema.create("TableStoredObject")
                .addField("tableHtml", String::class.java)

            schema.get("BlockElement")?.addRealmObjectField("table", schema.get("TableStoredObject")!!)

            version++
        }

        // 4
        if (version == 3L) {
            schema.create("DocumentStoredObject")
                .addField("type", String::class.java)
                .addField("description", String::class.java)
                .addField("url", String::class.java)

            schema.get("BlockElement")?.addRealmObjectField(
                "document",
                schema.get("DocumentStoredObject")!!
            )

            version++
        }

        // 5
        if (version == 4L) {
            schema.create("OpinionDisclaimerStoredObject")
                .addField("text", String::class.java)

            schema.get("BlockElement")?.addRealmObjectField(
                "opinionDisclaimer",
                schema.get("OpinionDisclaimerStoredObject")!!
            )

            version++
        }

        // 6
        if (version == 5L) {
            // Creates three classes in this step. VoteStoredObject must exist before
            // NewsDetailsStoredObject gets its votes list, and AudioStoredObject reuses
            // PhotoStoredObject for its photo link.
            schema.create("AutoStoredObject")
                .addField("imageUrl", String::class.java)
                .addField("smallImageUrl", String::class.java)
                .addField("mark", String::class.java)
                .addField("mileage", Int::class.java)
                .addField("model", String::class.java)
                .addField("price", Int::class.java)
                .addField("transmission", String::class.java)
                .addField("url", String::class.java)
                .addField("year", Int::class.java)
                .addField("timeStamp", Long::class.java)

            schema.create("VoteStoredObject")
                .addField("count", Int::class.java)
                .addField("name", String::class.java)
                .addField("title", String::class.java)
            // If newsDetails is null, both the votes list and userVote are skipped together.
            val newsDetails = schema.get("NewsDetailsStoredObject")
            newsDetails?.addRealmListField(
                "votes", schema.get("VoteStoredObject")!!
            )
            newsDetails?.addField("userVote", String::class.java)

            schema.create("AudioStoredObject")
                .addField("author", String::class.java)
                .addField("description", String::class.java)
                .addField("url", String::class.java)
                .addRealmObjectField("photo", schema.get("PhotoStoredObject")!!)
            schema.get("BlockElement")?.addRealmObjectField(
                "audio", schema.get("AudioStoredObject")!!
            )

            version++
        }

        // 7
        if (version == 6L) {
            // FeedbackStoredObject has an id field but no primary key, unlike the classes created
            // in the version 12 and 14 blocks.
            schema.create("FeedbackStoredObject")
                .addField("id", Long::class.java)
                .addField("text", String::class.java)
                .addField("title", String::class.java)
                .addField("phone", String::class.java)
                .addField("email", String::class.java)
                .addField("instagram", String::class.java)
                .addField("telegram", String::class.java)
                .addField("viber", String::class.java)
                .addField("vk", String::class.java)
                .addField("whatsApp", String::class.java)
                .addField("youtube", String::class.java)
            schema.get("BlockElement")
                ?.addRealmObjectField(
                    "feedback", schema.get("FeedbackStoredObject")!!
                )

            version++
        }

        // 8
        if (version == 7L) {
            // Because of the ?. chain, a missing ListNewsParamsStoredObject means neither field is
            // added.
            schema.get("ListNewsParamsStoredObject")
                ?.addField("themeAlias", String::class.java)
                ?.addField("metaThemeName", String::class.java)

            // The Int and Boolean fields here are primitive and therefore required. The version 8
            // block enforces that state for appVersion 478.
            schema.create("OpinionStoredObject")
                .addField("id", Long::class.java)
                .addField("commentsCount", Int::class.java)
                .addField("header", String::class.java)
                .addField("isCommentsAllowed", Boolean::class.java)
                .addField("mainPhoto", String::class.java)
                .addField("publishAt", String::class.java)
                .addField("updatedAt", String::class.java)
                .addField("viewsCount", Int::class.java)
                .addField("viewType", String::class.java)
                .addField("subheader", String::class.java)
                .addField("url", String::class.java)
                .addField("authorAvatar", String::class.java)
                .addField("authorName", String::class.java)

            schema.get("NewsDetailsStoredObject")
                ?.addField("alias", String::class.java)
                ?.addField("metaThemeName", String::class.java)

            version++
        }

        // 9
        if (version == 8L) {
            // For appVersion 478 only, each field's state is changed only when it differs from the
            // target: the two String fields become nullable and the three counters become
            // required. takeIf yields null when a field already has the target state, so its
            // setter is not called.
            if (appVersion == 478) {
                val listNewsParams = schema.get("ListNewsParamsStoredObject")
                listNewsParams?.takeIf { !it.isNullable("themeAlias") }?.setNullable("themeAlias", true)
                listNewsParams?.takeIf { !it.isNullable("metaThemeName") }?.setNullable("metaThemeName", true)
                val opinion = schema.get("OpinionStoredObject")
                opinion?.takeIf { !it.isRequired("commentsCount") }?.setRequired("commentsCount", true)
                opinion?.takeIf { !it.isRequired("isCommentsAllowed") }?.setRequired("isCommentsAllowed", true)
                opinion?.takeIf { !it.isRequired("viewsCount") }?.setRequired("viewsCount", true)
            }

            // CardItemStoredObject holds a list of BlockElement. It is created before
            // NewsDetailsStoredObject receives its cards list below.
            schema.create("CardItemStoredObject")
                .addField("id", Int::class.java)
                .addField("header", String::class.java)
                .addRealmListField("data", schema.get("BlockElement")!!)

            // Each primitive field is made nullable right after it is added, so these Long,
            // Boolean and Int columns can hold null. dateEnd is a String field and is nullable
            // from the start.
            schema.create("SettingsStoredObject")
                .addField("id", Long::class.java).setNullable("id", true)
                .addField("dateEnd", String::class.java)
                .addField("hideResults", Boolean::class.java).setNullable("hideResults", true)
                .addField("isActive", Boolean::class.java).setNullable("isActive", true)
                .addField("isNumber", Boolean::class.java).setNullable("isNumber", true)
                .addField("multipleChoice", Boolean::class.java).setNullable("multipleChoice", true)
                .addField("onlyAuthorized", Boolean::class.java).setNullable("onlyAuthorized", true)
                .addField("showResultsBlock", Boolean::class.java).setNullable("showResultsBlock", true)
                .addField("ratioX", Int::class.java).setNullable("ratioX", true)
                .addField("ratioY", Int::class.java).setNullable("ratioY", true)

            schema.create("AnswerPollStoredObject")
                .addField("id", Long::class.java)
                .addField("description", String::class.java)
                .addField("link", String::class.java)
                .addField("position", Int::class.java).setNullable("position", true)
                .addField("resultHeader", String::class.java)
                .addField("imageAuthor", String::class.java)
                .addField("imageDescription", String::class.java)
                .addField("imageFileMask", String::class.java)
                .addField("imageHeight", Int::class.java).setNullable("imageHeight", true)
                .addField("imageSourceName", String::class.java)
                .addField("imageUrl", String::class.java)
                .addField("imageWidth", Int::class.java).setNullable("imageWidth", true)
                .addField("isVoted", Boolean::class.java).setNullable("isVoted", true)
                .addField("votesCount", Int::class.java).setNullable("votesCount", true)

            // ImagesPollStoredObject links to SettingsStoredObject and lists
            // AnswerPollStoredObject, so both are created above it. It is itself linked from
            // BlockElement at the end of this block.
            schema.create("ImagesPollStoredObject")
                .addField("id", Long::class.java)
                .addField("header", String::class.java)
                .addField("votedUsersCount", Int::class.java).setNullable("votedUsersCount", true)
                .addRealmObjectField("settingsPoll", schema.get("SettingsStoredObject")!!)
                .addRealmListField("answers", schema.get("AnswerPollStoredObject")!!)

            schema.get("NewsDetailsStoredObject")
                ?.addField("isBaa", Boolean::class.java)
                ?.addField("isContraindications", Boolean::class.java)
                ?.addRealmListField("cards", schema.get("CardItemStoredObject")!!)
                ?.addRealmListField("lead", schema.get("BlockElement")!!)

            schema.get("BlockElement")?.addRealmObjectField(
                "imagesPoll", schema.get("ImagesPollStoredObject")!!
            )

            version++
        }

        // 10
        if (version == 9L) {
            // HotNewStoreObject is created before MenuStoredObject gets its hotNew link to it.
            schema.create("HotNewStoreObject")
                .addField("type", String::class.java)
                .addField("text", String::class.java)
                .addField("url", String::class.java)
                .addField("absoluteUrl", String::class.java)
            schema.get("MenuStoredObject")
                ?.addRealmObjectField("hotNew", schema.get("HotNewStoreObject")!!)

            version++
        }

        // 11
        if (version == 10L) {
            // added Photo property
            schema.get("PhotoStoredObject")?.addField("imageType", String::class.java)
            // added author to IFrame objects
            schema.get("IFrameStoredObject")?.addField("author", String::class.java)

            // PollAnswerStoredObject temporary id
            val pollAnswer = schema.get("PollAnswerStoredObject")
            // Changes answerId's type through a temporary column in four steps: add id_tmp, copy
            // each object's value as a string, drop answerId, then rename id_tmp to answerId.
            // Removing answerId first frees its name for the rename.
            pollAnswer?.addField("id_tmp", String::class.java);

            // Run this function for each object in class
            pollAnswer?.transform {
                // Runs once for each stored object; for example, an answerId of 15 becomes "15".
                copyAnswerIdToTmp(it)
            }

            // PollAnswerStoredObject: replace answerId with its string copy
            pollAnswer?.removeField("answerId")
            pollAnswer?.renameField("id_tmp", "answerId");

            // AnswerStoredObject: id becomes a required String field
            schema.get("AnswerStoredObject")
                ?.addField("temp_id", String::class.java, FieldAttr.REQUIRED)
                ?.transform { it.setString("temp_id", it.get<Any?>("id")?.toString() ?: "") }
                ?.removeField("id")
                ?.renameField("temp_id", "id");

            // PollResultStoredObject: votedAnswers becomes a list of strings
            schema.get("PollResultStoredObject")
                ?.addRealmListField("temp_votedAnswers", String::class.java)
                ?.transform { obj ->
                    obj.getList("temp_votedAnswers", String::class.java)
                        .addAll(obj.get<List<Any?>>("votedAnswers").map { it.toString() })
                }
                ?.removeField("votedAnswers")
                ?.renameField("temp_votedAnswers", "votedAnswers")

            // Before this increment, AnswerStoredObject's id goes through the same four steps. Its
            // temp_id is required, so a null id is stored as an empty string.
            // PollResultStoredObject's votedAnswers list is rebuilt element by element, so [3, 7]
            // becomes ["3", "7"].
            version++
        }

        // 12
        if (version == 11L) {
            schema.get("PostItemStoredObject")?.addField("url", String::class.java)

            version++
        }

        // 13
        if (version == 12L) {
            // ReferenceStoriesStoredObject must exist before SlideStoredObject links to it, and
            // SlideStoredObject before StoriesStoredObject lists it. Slide and Stories both use id
            // as primary key.
            schema.create("ReferenceStoriesStoredObject")?.addField("text", String::class.java)?.addField("url", String::class.java)
            val slideTable = schema.create("SlideStoredObject").addField("id", Long::class.java, FieldAttr.PRIMARY_KEY)?.addField("imageLink", String::class.java)?.addRealmObjectField("reference", schema.get("ReferenceStoriesStoredObject")!!)?.addField("position", Int::class.java)
            // status is added as one more String column on SlideStoredObject, after the chained
            // creation above.
            slideTable!!.addField("status", String::class.java)
            schema.create("StoriesStoredObject").addField("id", Long::class.java, FieldAttr.PRIMARY_KEY)?.addField("title", String::class.java)?.addRealmListField("slides", schema.get("SlideStoredObject")!!)
                    ?.addField("isViewed", Boolean::class.java)?.addField("timeStamp", Long::class.java)?.addField("imageLink", String::class.java)?.addField("regionId", Int::class.java)?.addField("slidePosition", Int::class.java)

            version++
        }

        // 14
        if (version == 13L) {
            schema.get("RubricStoredObject")?.addField("url", String::class.java)

            version++
        }

        //15
        if (version == 14L) {
            // Creates three classes in link order: the record first, then the theme that lists
            // records, then SupercoverStoredObject, which links to both. CategoryStoredObject,
            // BlockElement, PhotoStoredObject and LinkedNewsStoredObject must already exist, or
            // the !! lookups throw.
            schema
                .create("SupercoverRecordStoredObject")
                .addField("id",  Long::class.java, FieldAttr.PRIMARY_KEY)
                .addField("commentsCount",  Int::class.java)
                .addField("customUrl",  String::class.java)
                .addRealmListField("formats", schema.get("CategoryStoredObject")!!)
                .addField("header",  String::class.java)
                .addRealmListField("lead",  schema.get("BlockElement")!!)
                .addRealmObjectField("mainPhoto", schema.get("PhotoStoredObject")!!)
                .addField("publishAt", String::class.java)
                .addRealmListField("rubrics", schema.get("CategoryStoredObject")!!)
                .addField("subheader", String::class.java)
                .addRealmListField("themes", schema.get("CategoryStoredObject")!!)
                .addField("type",  String::class.java)
                .addField("url",  String::class.java)
                .addField("urlComment",  String::class.java)
                .addField("viewsCount",  Long::class.java)
                .addField("updateTimeStamp",  Long::class.java)
                .addField("lastVisitedTimeStamp",  Long::class.java)

            schema
                .create("SupercoverThemeStoredObject")
                .addField("id",  Long::class.java, FieldAttr.PRIMARY_KEY)
                .addField("link",  String::class.java)
                .addField("title",  String::class.java)
                .addRealmListField("records", schema.get("SupercoverRecordStoredObject")!!)

            schema
                .create("SupercoverStoredObject")
                .addField("id",  Long::class.java, FieldAttr.PRIMARY_KEY)
                .addRealmObjectField("image", schema.get("PhotoStoredObject")!!)
                .addField("labelTitle",  String::class.java)
                .addRealmListField("links", schema.get("LinkedNewsStoredObject")!!)
                .addRealmObjectField("record", schema.get("SupercoverRecordStoredObject")!!)
                .addRealmObjectField("theme", schema.get("SupercoverThemeStoredObject")!!)

            version++
        }

        // Adds two Boolean columns to NewsDetailsStoredObject. Unlike the blocks above, this one
        // does not increment version, so no block checking version 16 in this same call would run
        // after it.
        if (version == 15L) {
            schema.get("NewsDetailsStoredObject")?.addField("isCreditRisks", Boolean::class.java)?.addField("isFinancialRisks", Boolean::class.java);
        }
    }

    companion object {
        /**
         * Sets id_tmp to the string form of answerId. toString is called on a nullable value, so a
         * null answerId is stored as the text "null", not as null.
         */
        private fun copyAnswerIdToTmp(realmObject: DynamicRealmObject) {
            realmObject.set("id_tmp", realmObject.get<Any?>("answerId").toString());
        }
    }
}
