// Part of the in-memory Firebase stand-ins: the server content the game's jobs read, loaded into
// the in-memory Realtime Database and Firestore when each starts, so that a fresh install can play.
// Realtime Database: questions_ids maps each question id to its difficulty (1 to 3), next to the
// updatedAt stamp. Firestore: one document per question id in questions, questions_pt and
// questions_es (categoryId, content, mainImage, df = difficulty, millisToFinish).
// Kept as a JSON text block in this Java file because stubs/ is compiled, not packaged as resources.
package com.google.firebase.inmemory;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class ServerSeed {

    private ServerSeed() {
    }

    private static final String JSON = """
        {
          "database": {
            "questions_ids": {
              "updatedAt": 1700000000000,
              "q_sun": 1, "q_cat": 1, "q_house": 1, "q_tree": 1,
              "q_bicycle": 2, "q_guitar": 2, "q_rainbow": 2, "q_snowman": 2,
              "q_lighthouse": 3, "q_astronaut": 3, "q_waterfall": 3, "q_volcano": 3
            }
          },
          "firestore": {
            "questions": {
              "q_sun":        {"categoryId": "1", "content": "Sun",        "mainImage": "", "df": 1, "millisToFinish": 60000},
              "q_cat":        {"categoryId": "2", "content": "Cat",        "mainImage": "", "df": 1, "millisToFinish": 60000},
              "q_house":      {"categoryId": "3", "content": "House",      "mainImage": "", "df": 1, "millisToFinish": 60000},
              "q_tree":       {"categoryId": "1", "content": "Tree",       "mainImage": "", "df": 1, "millisToFinish": 60000},
              "q_bicycle":    {"categoryId": "3", "content": "Bicycle",    "mainImage": "", "df": 2, "millisToFinish": 75000},
              "q_guitar":     {"categoryId": "3", "content": "Guitar",     "mainImage": "", "df": 2, "millisToFinish": 75000},
              "q_rainbow":    {"categoryId": "1", "content": "Rainbow",    "mainImage": "", "df": 2, "millisToFinish": 75000},
              "q_snowman":    {"categoryId": "3", "content": "Snowman",    "mainImage": "", "df": 2, "millisToFinish": 75000},
              "q_lighthouse": {"categoryId": "3", "content": "Lighthouse", "mainImage": "", "df": 3, "millisToFinish": 90000},
              "q_astronaut":  {"categoryId": "4", "content": "Astronaut",  "mainImage": "", "df": 3, "millisToFinish": 90000},
              "q_waterfall":  {"categoryId": "1", "content": "Waterfall",  "mainImage": "", "df": 3, "millisToFinish": 90000},
              "q_volcano":    {"categoryId": "1", "content": "Volcano",    "mainImage": "", "df": 3, "millisToFinish": 90000}
            },
            "questions_pt": {
              "q_sun":        {"categoryId": "1", "content": "Sol",             "mainImage": "", "df": 1, "millisToFinish": 60000},
              "q_cat":        {"categoryId": "2", "content": "Gato",            "mainImage": "", "df": 1, "millisToFinish": 60000},
              "q_house":      {"categoryId": "3", "content": "Casa",            "mainImage": "", "df": 1, "millisToFinish": 60000},
              "q_tree":       {"categoryId": "1", "content": "\u00c1rvore",     "mainImage": "", "df": 1, "millisToFinish": 60000},
              "q_bicycle":    {"categoryId": "3", "content": "Bicicleta",       "mainImage": "", "df": 2, "millisToFinish": 75000},
              "q_guitar":     {"categoryId": "3", "content": "Guitarra",        "mainImage": "", "df": 2, "millisToFinish": 75000},
              "q_rainbow":    {"categoryId": "1", "content": "Arco-\u00edris",  "mainImage": "", "df": 2, "millisToFinish": 75000},
              "q_snowman":    {"categoryId": "3", "content": "Boneco de neve",  "mainImage": "", "df": 2, "millisToFinish": 75000},
              "q_lighthouse": {"categoryId": "3", "content": "Farol",           "mainImage": "", "df": 3, "millisToFinish": 90000},
              "q_astronaut":  {"categoryId": "4", "content": "Astronauta",      "mainImage": "", "df": 3, "millisToFinish": 90000},
              "q_waterfall":  {"categoryId": "1", "content": "Cachoeira",       "mainImage": "", "df": 3, "millisToFinish": 90000},
              "q_volcano":    {"categoryId": "1", "content": "Vulc\u00e3o",     "mainImage": "", "df": 3, "millisToFinish": 90000}
            },
            "questions_es": {
              "q_sun":        {"categoryId": "1", "content": "Sol",             "mainImage": "", "df": 1, "millisToFinish": 60000},
              "q_cat":        {"categoryId": "2", "content": "Gato",            "mainImage": "", "df": 1, "millisToFinish": 60000},
              "q_house":      {"categoryId": "3", "content": "Casa",            "mainImage": "", "df": 1, "millisToFinish": 60000},
              "q_tree":       {"categoryId": "1", "content": "\u00c1rbol",      "mainImage": "", "df": 1, "millisToFinish": 60000},
              "q_bicycle":    {"categoryId": "3", "content": "Bicicleta",       "mainImage": "", "df": 2, "millisToFinish": 75000},
              "q_guitar":     {"categoryId": "3", "content": "Guitarra",        "mainImage": "", "df": 2, "millisToFinish": 75000},
              "q_rainbow":    {"categoryId": "1", "content": "Arco\u00edris",   "mainImage": "", "df": 2, "millisToFinish": 75000},
              "q_snowman":    {"categoryId": "3", "content": "Mu\u00f1eco de nieve", "mainImage": "", "df": 2, "millisToFinish": 75000},
              "q_lighthouse": {"categoryId": "3", "content": "Faro",            "mainImage": "", "df": 3, "millisToFinish": 90000},
              "q_astronaut":  {"categoryId": "4", "content": "Astronauta",      "mainImage": "", "df": 3, "millisToFinish": 90000},
              "q_waterfall":  {"categoryId": "1", "content": "Cascada",         "mainImage": "", "df": 3, "millisToFinish": 90000},
              "q_volcano":    {"categoryId": "1", "content": "Volc\u00e1n",     "mainImage": "", "df": 3, "millisToFinish": 90000}
            }
          }
        }
        """;

    private static Map<String, Object> parse() {
        return new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                .fromJson(JSON, new TypeToken<Map<String, Object>>() { }.getType());
    }

    /** The Realtime Database tree, from its root. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> database() {
        return (Map<String, Object>) parse().get("database");
    }

    /** Firestore content: collection name -> document id -> fields. */
    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, Map<String, Object>>> firestore() {
        return (Map<String, Map<String, Map<String, Object>>>) (Map<?, ?>) parse().get("firestore");
    }
}
